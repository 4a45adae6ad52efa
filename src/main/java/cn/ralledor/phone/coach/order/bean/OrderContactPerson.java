/*
 * Five String fields, all null until set. Each has a getter and setter except issavepassenger,
 * which can only be set.
 */
package cn.ralledor.phone.coach.order.bean;

/**
 * The order's contact person (取票联系人), sent with the order and kept in the user store.
 */
public class OrderContactPerson {
	private String passengername;// 联系人姓名
	private String passengerphone;// 联系人手机号
	private String passengeremail;// 联系人邮箱
	/**
	 * No format check happens here; IdCardValidator.isValid can check it.
	 */
	private String passengerIdnum;// 联系人身份证号
	/**
	 * Kept as a String, not a boolean, so its value is whatever the caller passes.
	 */
	private String issavepassenger;// 是否保存为常用联系人

	public String getPassengername() {
		return passengername;
	}

	public void setPassengername(String passengername) {
		this.passengername = passengername;
	}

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

	public String getPassengerIdnum() {
		return passengerIdnum;
	}

	public void setPassengerIdnum(String passengerIdnum) {
		this.passengerIdnum = passengerIdnum;
	}

	public void setIssavepassenger(String issavepassenger) {
		this.issavepassenger = issavepassenger;
	}
}
