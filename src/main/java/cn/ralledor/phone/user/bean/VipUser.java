/*
 * Mutable bean for a member's profile, written field by field through setters and read back
 * through getters. It does no validation or conversion, so every field stays null on a fresh
 * object until set. That fresh, all-null state is what a logout leaves behind. The whole object is
 * copied field by field in and out of local storage.
 */
package cn.ralledor.phone.user.bean;

/**
 * 会员用户：登录、注册返回的用户信息，整个对象逐字段保存在本地（PrefsStore）。
 * 空的 userid（或 "0"）表示未登录；退出登录时保存一个新的空对象。
 */
public class VipUser {

	/**
	 * Null or empty on a fresh object, which is how the logged-out state is recognised.
	 */
	private String userid;//会员id
	private String username;//用户名（手机号或邮箱）
	private String email;//邮箱
	private String phonenum;//手机号
	private String sex;//性别
	private String usernickname;//昵称
	private String cardtype;//证件类型
	private String realname;//真实姓名
	private String idnum;//证件号码
	/**
	 * Stays null until login fills it, so callers must expect null for a logged-out user.
	 */
	private String clienttoken;//登录后服务器给的令牌，之后的请求带上
	private String activecheck;//激活校验

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getPhonenum() {
		return phonenum;
	}

	public void setPhonenum(String phonenum) {
		this.phonenum = phonenum;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getUsernickname() {
		return usernickname;
	}

	public void setUsernickname(String usernickname) {
		this.usernickname = usernickname;
	}

	public void setCardtype(String cardtype) {
		this.cardtype = cardtype;
	}

	public String getRealname() {
		return realname;
	}

	public void setRealname(String realname) {
		this.realname = realname;
	}

	public String getIdnum() {
		return idnum;
	}

	public void setIdnum(String idnum) {
		this.idnum = idnum;
	}

	public String getClienttoken() {
		return clienttoken;
	}

	public void setClienttoken(String clienttoken) {
		this.clienttoken = clienttoken;
	}

	public void setActivecheck(String activecheck) {
		this.activecheck = activecheck;
	}

}
