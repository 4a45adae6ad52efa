/*
 * Read-only payment option: Gson writes the fields and they are exposed through getters only.
 */
package cn.ralledor.phone.app.bean;

import java.io.Serializable;

/**
 * 支付方式：服务器 ticket/createPhoneGetways 返回的一项，由 Gson 按字段名填充。
 */
public class WayOfPay implements Serializable {
	/**
	 * Fixed so that a serialized option, for example one put into an Intent extra, still
	 * deserializes after compatible field changes.
	 */
	private static final long serialVersionUID = 1L;

	/** 支付网关id */
	private int id;
	/** 支付方式名称 */
	private String name;
	/** 支付类型，同 OrderPaySelectedActivity 的 PAYWAY_*：1 支付宝，4、5 银联，6 微信，9 京东，10 翼支付，11 建行 */
	private int paytradename;
	/** 活动提示的颜色，空或 0x999999 表示没有活动 */
	private String getwaycolor;
	/** 活动提示文字 */
	private String getwaydecription;

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public int getPaytradename() {
		return paytradename;
	}

	public String getGetwaycolor() {
		return getwaycolor;
	}

	public String getGetwaydecription() {
		return getwaydecription;
	}
}
