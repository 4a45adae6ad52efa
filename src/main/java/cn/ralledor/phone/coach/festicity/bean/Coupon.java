/*
 * Holds one coupon record as plain mutable fields, each read and written through a getter and
 * setter pair with no checks or conversion.
 */
package cn.ralledor.phone.coach.festicity.bean;

/**
 * 优惠卷信息vo对象
 */
public class Coupon {
	/**
	 * couponid is a long, so ids beyond the int range fit; it stays 0 until set.
	 */
	private long couponid;
	private String strategyname;
	private String activeid;
	private String userid;
	private String awardmodel;
	private String clienttype;
	/**
	 * couponamount is an int here, while Laureates keeps the same-named value as a String.
	 */
	private int couponamount;
	/**
	 * status and isouttime are raw ints; the class gives no meaning to their values and stores any
	 * number as given.
	 */
	private int status;
	private int isouttime;
	/**
	 * The three time fields are kept as Strings and never parsed, so their format is whatever the
	 * producer supplied.
	 */
	private String validtime;
	private String updatetime;
	private String createtime;

	public long getCouponid() {
		return couponid;
	}

	public void setCouponid(long couponid) {
		this.couponid = couponid;
	}

	public String getStrategyname() {
		return strategyname;
	}

	public void setStrategyname(String strategyname) {
		this.strategyname = strategyname;
	}

	public String getActiveid() {
		return activeid;
	}

	public void setActiveid(String activeid) {
		this.activeid = activeid;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getAwardmodel() {
		return awardmodel;
	}

	public void setAwardmodel(String awardmodel) {
		this.awardmodel = awardmodel;
	}

	public String getClienttype() {
		return clienttype;
	}

	public void setClienttype(String clienttype) {
		this.clienttype = clienttype;
	}

	public int getCouponamount() {
		return couponamount;
	}

	public void setCouponamount(int couponamount) {
		this.couponamount = couponamount;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getIsouttime() {
		return isouttime;
	}

	public void setIsouttime(int isouttime) {
		this.isouttime = isouttime;
	}

	public String getValidtime() {
		return validtime;
	}

	public void setValidtime(String validtime) {
		this.validtime = validtime;
	}

	public String getUpdatetime() {
		return updatetime;
	}

	public void setUpdatetime(String updatetime) {
		this.updatetime = updatetime;
	}

	public String getCreatetime() {
		return createtime;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}
}
