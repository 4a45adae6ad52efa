/*
 * Carries one coach ticket order: route, schedule, dates, ticket count, price breakdown, payment
 * and seat-selection state, contact details and its list of tickets. It is Serializable, so an
 * instance can be passed whole between components. Nearly every field is public and also has a
 * getter and setter, so both routes read and write the same value. Money and time values stay as
 * strings, and nothing here parses them.
 */
package cn.ralledor.phone.coach.order.bean;

import cn.ralledor.phone.coach.ticket.bean.Ticket;

import java.io.Serializable;
import java.util.ArrayList;

public class Orders implements Serializable{
	/**
	 * Fixed serialization version; changing it stops previously serialized Orders from being read
	 * back.
	 */
	private static final long serialVersionUID = 1L;

	
	/**
	 * Primitive long, so an order whose id was never set reads as 0 rather than null.
	 */
	public long id;
	/**
	 * 出发地  departname
	 */
	public String departname;
	/**
	 * 目的地  reachname
	 */
	public String reachname;
	/**
	 * 订单号 orderno
	 */
	public String orderno;
	/**
	 * 车次号schedulecode
	 */
	public String schedulecode;
	/**
	 * 出发日期 departdate
	 */
	public String departdate;
	/**
	 * 发车时间departtime
	 */
	public String departtime;
	/**
	 * 票数ticketcount
	 */
	public Short ticketcount;
	/**
	 * 票价price
	 */
	public String price;
	/**
	 * 服务费serviceprice
	 */
	public String serviceprice;
	/**
	 * 保险费premium
	 */
	public String premium;
	/**
	 * 总金额totalprice
	 */
	public String totalprice;
	/**
	 * 失效时间expiretime
	 */
	public String expiretime;
	/**
	 * 网关支付金额gatewayprice
	 */
	public String gatewayprice;
	public String createtimenew;
	public String paystatus;
	
	/**
	 * A true/false flag kept as text, starting as "false"; callers must compare its string
	 * contents rather than treat it as a boolean.
	 */
	public String isEffective="false";
	/**
	 * Starts as the text "0", so anything parsing it as a number gets zero before a value is set.
	 */
	public String amount="0";
	/**
	 * Starts as the text "1" and is changed only through direct assignment or setIslotter.
	 */
	public String islotter="1";
	public String getDiscountprice() {
		return discountprice;
	}

	public void setDiscountprice(String discountprice) {
		this.discountprice = discountprice;
	}



	public String getTotal() {
		return total;
	}

	public void setTotal(String total) {
		this.total = total;
	}



	public String discountprice;//侧折扣金额
	public String total;//侧是否允许测评0不允许，1允许
	public String getIslotter() {
		return islotter;
	}

	public void setIslotter(String islotter) {
		this.islotter = islotter;
	}

	public String getIsEffective() {
		return isEffective;
	}

	public void setIsEffective(String isEffective) {
		this.isEffective = isEffective;
	}



	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}


	public String getRundistance() {
		return rundistance;
	}

	public void setRundistance(String rundistance) {
		this.rundistance = rundistance;
	}


	public String rundistance; //侧行程
	
	public String getPaytimeleft() {
		return paytimeleft;
	}

	public void setPaytimeleft(String paytimeleft) {
		this.paytimeleft = paytimeleft;
	}


	/**
	 * Stored as given, and not derived from expiretime or totalremaintime; each of the three is
	 * set on its own.
	 */
	public String paytimeleft;
	
	public String getPassengerphone() {
		return passengerphone;
	}

	public void setPassengerphone(String passengerphone) {
		this.passengerphone = passengerphone;
	}

	public String getPassengeremail() {
		return passengeremail;
	}

	public void setPassengeremail(String passengeremail) {
		this.passengeremail = passengeremail;
	}


	public String passengerphone;
	public String passengeremail;
	
	public String getOrderStatus() {
		return orderStatus;
	}

	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}

	public String orderStatus;
	
	public int getInsurenum() {
		return insurenum;
	}

	public void setInsurenum(int insurenum) {
		this.insurenum = insurenum;
	}

	
	public String getPaystatus() {
		return paystatus;
	}

	public void setPaystatus(String paystatus) {
		this.paystatus = paystatus;
	}

	/**
	 * status is the only private data field, so this getter and setStatus are the only way other
	 * classes reach it; its codes are listed on the field.
	 */
	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}


	public String getSeattype() {
		return seattype;
	}

	public void setSeattype(String seattype) {
		this.seattype = seattype;
	}

	/**
	 * Primitive int, so the insured count is 0 until set.
	 */
	public int insurenum;
	
	public String seattype;
	/**
	 * 选座状态	selectseat	0--未选座 1--已选座 2 --选座失败 4--不支持选座
	 */
	private String status;
	
	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String message;
	public String getTotalremaintime() {
		return totalremaintime;
	}

	public void setTotalremaintime(String totalremaintime) {
		this.totalremaintime = totalremaintime;
	}

	public String totalremaintime;

	/**
	 * Returns the stored list itself, not a copy, so changes a caller makes show up in this order;
	 * it is null until setTicket is called.
	 */
	public ArrayList<Ticket> getTicket() {
		return ticket;
	}

	public void setTicket(ArrayList<Ticket> ticket) {
		this.ticket = ticket;
	}

	public ArrayList<Ticket> ticket;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getCreatetimenew() {
		return createtimenew;
	}

	public void setCreatetimenew(String createtimenew) {
		this.createtimenew = createtimenew;
	}

	public String getDepartname() {
		return departname;
	}

	public void setDepartname(String departname) {
		this.departname = departname;
	}

	public String getReachname() {
		return reachname;
	}

	public void setReachname(String reachname) {
		this.reachname = reachname;
	}

	public String getOrderno() {
		return orderno;
	}

	public void setOrderno(String orderno) {
		this.orderno = orderno;
	}

	public String getSchedulecode() {
		return schedulecode;
	}

	public void setSchedulecode(String schedulecode) {
		this.schedulecode = schedulecode;
	}

	public String getDepartdate() {
		return departdate;
	}

	public void setDepartdate(String departdate) {
		this.departdate = departdate;
	}

	public String getDeparttime() {
		return departtime;
	}

	public void setDeparttime(String departtime) {
		this.departtime = departtime;
	}

	/**
	 * Boxed Short that stays null until set; unboxing an unset value into a short throws
	 * NullPointerException.
	 */
	public Short getTicketcount() {
		return ticketcount;
	}

	public void setTicketcount(Short ticketcount) {
		this.ticketcount = ticketcount;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getServiceprice() {
		return serviceprice;
	}

	public void setServiceprice(String serviceprice) {
		this.serviceprice = serviceprice;
	}

	public String getPremium() {
		return premium;
	}

	public void setPremium(String premium) {
		this.premium = premium;
	}

	/**
	 * Stored independently; nothing in this class adds price, serviceprice and premium to produce
	 * it.
	 */
	public String getTotalprice() {
		return totalprice;
	}

	public void setTotalprice(String totalprice) {
		this.totalprice = totalprice;
	}

	public String getExpiretime() {
		return expiretime;
	}

	public void setExpiretime(String expiretime) {
		this.expiretime = expiretime;
	}

	public String getGatewayprice() {
		return gatewayprice;
	}

	public void setGatewayprice(String gatewayprice) {
		this.gatewayprice = gatewayprice;
	}
}
