/*
 * Holds three device strings behind setters only; nothing in the class reads them, so their values
 * leave only through the fields themselves.
 */
package cn.ralledor.phone.app.bean;

/**
 * 客户端信息，MyApplication.getDeviceInfo 转成 json 随请求发给服务器
 */
public class ClientInfo {
	/** 系统版本，如 "android 9" */
	private String osinfo;
	/** 厂商 + 机型 */
	private String computerinfo;
	/** 客户端类型，"1" 为 android */
	private String clienttype;

	public void setOsinfo(String osinfo) {
		this.osinfo = osinfo;
	}

	public void setComputerinfo(String computerinfo) {
		this.computerinfo = computerinfo;
	}

	public void setClienttype(String clienttype) {
		this.clienttype = clienttype;
	}
}
