/*
 * Serializable bean for the outcome of one request. It holds a success flag and message, three
 * flags that tell the screen whether to open the activation view, run a lottery or report a
 * coupon, and the lottery text. Every field has a matching getter and setter, and the booleans are
 * read through is-prefixed accessors such as isIsopen.
 */
package cn.ralledor.phone.user.bean;

import java.io.Serializable;

public class JihuoResult implements Serializable {
	
	private boolean success;
	private String message;
	
	private boolean isopen;//是否打开激活界面
	private boolean lottery;//是否抽奖
	private boolean gotcoupon;//是否获得优惠券
	
	private String lotterymessage;//抽奖提示信息
	
	
	public boolean isSuccess() {
		return success;
	}
	public void setSuccess(boolean success) {
		this.success = success;
	}
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public boolean isIsopen() {
		return isopen;
	}
	public void setIsopen(boolean isopen) {
		this.isopen = isopen;
	}
	public boolean isLottery() {
		return lottery;
	}
	public void setLottery(boolean lottery) {
		this.lottery = lottery;
	}
	public boolean isGotcoupon() {
		return gotcoupon;
	}
	public void setGotcoupon(boolean gotcoupon) {
		this.gotcoupon = gotcoupon;
	}
	public String getLotterymessage() {
		return lotterymessage;
	}
	public void setLotterymessage(String lotterymessage) {
		this.lotterymessage = lotterymessage;
	}
	
}
