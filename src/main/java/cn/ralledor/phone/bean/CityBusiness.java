/*
 * Read-only holder: businesscode has a getter but no setter.
 */
package cn.ralledor.phone.bean;

/**
 * 城市开通的一项业务
 */
public class CityBusiness {
	/** 业务编码 */
	private String businesscode;

	public String getBusinesscode() {
		return businesscode;
	}
}
