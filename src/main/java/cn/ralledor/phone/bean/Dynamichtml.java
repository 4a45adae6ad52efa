/*
 * Plain holder pairing a parameter code with its raw data string. DynamichtmlListCallback fills
 * one per array entry.
 */
package cn.ralledor.phone.bean;

/**
 * 动态页面参数：按参数编码取得的一段 json 数据（如201轮播图，205首页推荐）
 */
public class Dynamichtml {
	/** 参数编码 */
	private String code;
	/** 数据内容，通常是一个 json 数组 */
	private String htmldata;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getHtmldata() {
		return htmldata;
	}

	public void setHtmldata(String htmldata) {
		this.htmldata = htmldata;
	}
}
