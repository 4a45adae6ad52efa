/*
 * Holds four String fields, each null until set. activename is write-only here, with a setter and
 * no getter.
 */
package cn.ralledor.phone.coach.festicity.bean;

import java.io.Serializable;

/**
 * 分享内容对象：标题、内容和分享链接。由分享链接接口（activename、shareurl，activedescription 里的
 * title、content）、活动说明或网页传来的 JSON 按字段名填充，作为 intent 的 extra 传给各分享页面。
 */
public class ShareBean implements Serializable {
	/**
	 * Fixed, so the serialized form does not depend on a computed default value.
	 */
	private static final long serialVersionUID = 1L;

	// 活动名称
	private String activename;
	private String title;
	private String content;
	// 分享链接，可能是完整地址，也可能是相对页面名
	private String shareurl;

	public void setActivename(String activename) {
		this.activename = activename;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	/**
	 * Callers must handle both a full address and a relative page name.
	 */
	public String getShareurl() {
		return shareurl;
	}

	public void setShareurl(String shareurl) {
		this.shareurl = shareurl;
	}
}
