/*
 * Holds the state of an unpaid order: remaining pay time, current area name and its coordinates,
 * whether paying again is allowed, and an amount, all as strings.
 */
package cn.ralledor.phone.coach.order.bean;

public class PayUnfinishOrder {
	/**
	 * 剩余支付时间
	 */
	String remainTime = "";
	/**
	 * 当前所在区域
	 */
	String netName = "";
	/**
	 * 当前所在区域的坐标
	 */
	String netAddress = "";
	/**
	 * 是否允许再次支付到点设置为false
	 * 
	 */
	String isEffective="false";
	
	/**
	 * Every field starts non-null ("" for the first three, "0" here, the text "false" for
	 * isEffective) and becomes null only if a setter is passed null.
	 */
	String amount="0";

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

	public String getRemainTime() {
		return remainTime;
	}

	public void setRemainTime(String remainTime) {
		this.remainTime = remainTime;
	}

	 

	public String getNetName() {
		return netName;
	}

	public void setNetName(String netName) {
		this.netName = netName;
	}

	public String getNetAddress() {
		return netAddress;
	}

	public void setNetAddress(String netAddress) {
		this.netAddress = netAddress;
	}
}
