/*
 * Holds one coach ticket's data as a plain bean: identifiers, seat and bus details, passenger
 * contact fields, money amounts and state text. Each field is reached through a getter and setter
 * pair that neither checks nor derives anything, so the object holds exactly what callers put in.
 * It implements Serializable, and since no field is transient, every field goes into Java object
 * serialization as a whole.
 */
package cn.ralledor.phone.coach.ticket.bean;

import java.io.Serializable;

public class Ticket implements Serializable {
	/**
	 * Fixed version id for Java serialization. Data written with one value is rejected with
	 * InvalidClassException when read back against a class declaring another, so changing it
	 * breaks previously serialized tickets.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Held as an int here, while WebScheduleVo keeps its isaddschedule as a String, so copying
	 * between the two needs a conversion.
	 */
	private int isaddschedule;
	/**
	 * The three flags are primitives, so a new Ticket starts with all of them false and they can
	 * never be null.
	 */
	private boolean issmssend;
	private boolean ismailsend;
	private boolean iscanrefund;
	private String id;
	/**
	 * Boxed type: null means no value has been set, and unboxing a null into a long throws
	 * NullPointerException.
	 */
	private Long vipid;
	private String ticketno;//票号
	
	private String scheduletype;//线路类型
	private Short seatno;//座号
	private String bustype;//车辆类型
	private String busbrand;//车辆品牌
	private String busno;//车牌号码
	/**
	 * Money amounts are boxed Doubles that stay null until set, and they are binary floating
	 * point, so 0.1 + 0.2 gives 0.30000000000000004.
	 */
	private Double premium;	//保险费
	private Double chargecoat;//服务费
	private Long distance;	//距离
	
	private String userphone;//乘车人手机号
	private String useremail;//乘车人邮箱
	private String useridcard;//用户身份证
	private String username;//用户名称
	private Double returncost;//退票费
	private Double price;
	private String state;
	private String stateval;
	private String type;
	private String payorderno;
	private Double stationprice;
	/**
	 * Separate from userphone: each setter writes only its own field and never updates the other.
	 */
	private String passengephone;//乘车人手机号
 	private String tickettypeval;//票种名称
 	private String seattype;//座位类型
 	private String freeflag;

	public int getIsaddschedule() {
		return isaddschedule;
	}

	public void setIsaddschedule(int isaddschedule) {
		this.isaddschedule = isaddschedule;
	}

	public String getStateval() {
		return stateval;
	}

	public void setStateval(String stateval) {
		this.stateval = stateval;
	}

	/**
	 * The is prefix makes JavaBeans introspection report a boolean property named iscanrefund.
	 */
	public boolean isIscanrefund() {
		return iscanrefund;
	}

	public void setIscanrefund(boolean iscanrefund) {
		this.iscanrefund = iscanrefund;
	}

	public String getScheduletype() {
		return scheduletype;
	}

	public void setScheduletype(String scheduletype) {
		this.scheduletype = scheduletype;
	}

	public String getPassengephone() {
		return passengephone;
	}

	public void setPassengephone(String passengephone) {
		this.passengephone = passengephone;
	}

	public String getSeattype() {
		return seattype;
	}

	public void setSeattype(String seattype) {
		this.seattype = seattype;
	}

	public String getTickettypeval() {
		return tickettypeval;
	}

	public void setTickettypeval(String tickettypeval) {
		this.tickettypeval = tickettypeval;
	}

	public Double getStationprice() {
		return stationprice;
	}

	public void setStationprice(Double stationprice) {
		this.stationprice = stationprice;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * Returns the boxed Short as stored, which is null before setSeatno has been called.
	 */
	public Short getSeatno() {
		return seatno;
	}

	public void setSeatno(Short seatno) {
		this.seatno = seatno;
	}
 
	public String getBustype() {
		return bustype;
	}

	public void setBustype(String bustype) {
		this.bustype = bustype;
	}

	public String getBusbrand() {
		return busbrand;
	}

	public void setBusbrand(String busbrand) {
		this.busbrand = busbrand;
	}

	public String getBusno() {
		return busno;
	}

	public void setBusno(String busno) {
		this.busno = busno;
	}
 

	public Double getPremium() {
		return premium;
	}

	public void setPremium(Double premium) {
		this.premium = premium;
	}

	public String getTicketno() {
		return ticketno;
	}

	public void setTicketno(String ticketno) {
		this.ticketno = ticketno;
	}
 

	public Long getVipid() {
		return vipid;
	}

	public void setVipid(Long vipid) {
		this.vipid = vipid;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getUserphone() {
		return userphone;
	}

	public void setUserphone(String userphone) {
		this.userphone = userphone;
	}

	public String getUseremail() {
		return useremail;
	}

	public void setUseremail(String useremail) {
		this.useremail = useremail;
	}

	public String getUseridcard() {
		return useridcard;
	}

	public void setUseridcard(String useridcard) {
		this.useridcard = useridcard;
	}

	/**
	 * Uses get rather than is for a boolean. Introspection accepts both forms and names the
	 * property issmssend.
	 */
	public boolean getIssmssend() {
		return issmssend;
	}

	public void setIssmssend(boolean issmssend) {
		this.issmssend = issmssend;
	}
	
	/**
	 * Same get-style boolean accessor as getIssmssend, giving a property named ismailsend.
	 */
	public boolean getIsmailsend() {
		return ismailsend;
	}

	public void setIsmailsend(boolean ismailsend) {
		this.ismailsend = ismailsend;
	}

	public Long getDistance() {
		return distance;
	}

	public void setDistance(Long distance) {
		this.distance = distance;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}
 
	public String getFreeflag() {
		return freeflag;
	}

	public void setFreeflag(String freeflag) {
		this.freeflag = freeflag;
	}

	public Double getChargecoat() {
		return chargecoat;
	}

	public void setChargecoat(Double chargecoat) {
		this.chargecoat = chargecoat;
	}

	public Double getReturncost() {
		return returncost;
	}

	public void setReturncost(Double returncost) {
		this.returncost = returncost;
	}
	
	public String getPayorderno() {
		return payorderno;
	}

	public void setPayorderno(String payorderno) {
		this.payorderno = payorderno;
	}

	/**
	 * Returns the stored Double unchanged. Nothing here combines it with premium, chargecoat or
	 * stationprice.
	 */
	public Double getPrice() {
		return price;
	}

	public void setPrice(Double price) {
		this.price = price;
	}

}
