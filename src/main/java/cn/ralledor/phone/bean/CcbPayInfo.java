/*
 * Holds three strings fixed at construction, since there are no setters. Only param has a getter;
 * remark and extra are kept just as serialized state.
 */
package cn.ralledor.phone.bean;

import java.io.Serializable;

/**
 * 建行支付参数：param 是支付页面的地址，remark 与 extra 随服务器返回原样保存。
 */
public class CcbPayInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	private String param;
	private String remark;
	private String extra;

	public CcbPayInfo(String param, String remark, String extra) {
		this.param = param;
		this.remark = remark;
		this.extra = extra;
	}

	public String getParam() {
		return param;
	}
}
