/*
 * Row object for one stored push message. Setters fill it when a push arrives, getters feed the
 * message centre, and first records whether it has been read. id has no accessor in this class.
 * slideView is transient, so storing or serializing the object skips the view.
 */
package cn.ralledor.phone.app.bean;

import cn.ralledor.phone.app.view.SlideView;

/**
 * 推送消息vo对象
 */
public class PushMessage {
	/**
	 * Row id in the local table; the message centre lists rows by "id desc", newest first.
	 */
	private int id;
	private String title;
	/** 消息内容 */
	private String pushMsg;
	/** 推送时间 */
	private String pushTime;
	/** 详情时间，标记已读时按它找到这一行 */
	private String detailTime;
	/** 删除时间，删除时与标题一起找到这一行 */
	private String deleteTime;
	/** 1 未读，0 已读 */
	private int first = 1;
	/**
	 * The row that shows this message in the message centre; a view, never stored.
	 */
	public transient SlideView slideView;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPushMsg() {
		return pushMsg;
	}

	public void setPushMsg(String pushMsg) {
		this.pushMsg = pushMsg;
	}

	public String getPushTime() {
		return pushTime;
	}

	public void setPushTime(String pushTime) {
		this.pushTime = pushTime;
	}

	public String getDetailTime() {
		return detailTime;
	}

	public void setDetailTime(String detailTime) {
		this.detailTime = detailTime;
	}

	public String getDeleteTime() {
		return deleteTime;
	}

	public void setDeleteTime(String deleteTime) {
		this.deleteTime = deleteTime;
	}

	public int getFirst() {
		return first;
	}

	/**
	 * The value is stored as given, with no check that it is one of the two flag values.
	 */
	public void setFirst(int first) {
		this.first = first;
	}
}
