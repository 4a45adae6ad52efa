/*
 * Read-only item whose flags are ints despite the is-prefixed getters; compare them with 1 instead
 * of treating them as booleans.
 */
package cn.ralledor.phone.app.bean;

/**
 * 首页推荐板块的一项（参数205的 htmldata 为这些项的 json 数组）
 */
public class HomeControlShowResult {
	/** 业务编码，与出发城市开通的业务编码比较 */
	private String code;
	/** 1 显示 */
	private int isshow;
	/** 1 表示只在出发城市开通该业务时显示 */
	private int isbusiness;

	public String getCode() {
		return code;
	}

	public int isIsshow() {
		return isshow;
	}

	public int isIsbusiness() {
		return isbusiness;
	}
}
