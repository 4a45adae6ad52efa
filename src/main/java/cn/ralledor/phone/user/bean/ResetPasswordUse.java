/*
 * Plain holder for the account state returned by password recovery. It is filled and read only
 * through its setters and getters and has no logic of its own.
 */
package cn.ralledor.phone.user.bean;

/**
 * 取回密码时服务器返回的账号状态：会员id、是否已激活、绑定的手机号。
 */
public class ResetPasswordUse {

	private String userId;//会员id
	/**
	 * A primitive boolean, so it reads false until a setter runs.
	 */
	private boolean active;//是否已激活
	private String phoneNum;//手机号

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public String getPhoneNum() {
		return phoneNum;
	}

	public void setPhoneNum(String phoneNum) {
		this.phoneNum = phoneNum;
	}

}
