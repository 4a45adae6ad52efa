/*
 * Describes a service point by name, with its full and short pinyin spellings. It is linked to a
 * city by id, code and name, with netname and netaddress stored alongside. All fields are plain
 * strings with getters and setters and no checks.
 */
package cn.ralledor.phone.coach.ticket.bean;

public class StationMessage {
	private String name;// 服务网点名称
	private String name_quanpin;// 全拼
	private String name_jianpin;// 简拼
	/**
	 * cityid and citycode are kept as separate strings; nothing here ties one to the other.
	 */
	private String cityid;
	private String citycode;
	private String cityname;
	private String netname;
	private String netaddress;
	
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getName_quanpin() {
		return name_quanpin;
	}
	public void setName_quanpin(String name_quanpin) {
		this.name_quanpin = name_quanpin;
	}
	public String getName_jianpin() {
		return name_jianpin;
	}
	public void setName_jianpin(String name_jianpin) {
		this.name_jianpin = name_jianpin;
	}
	public String getCityid() {
		return cityid;
	}
	public void setCityid(String cityid) {
		this.cityid = cityid;
	}
	public String getCitycode() {
		return citycode;
	}
	public void setCitycode(String citycode) {
		this.citycode = citycode;
	}
	public String getCityname() {
		return cityname;
	}
	public void setCityname(String cityname) {
		this.cityname = cityname;
	}
	public String getNetname() {
		return netname;
	}
	public void setNetname(String netname) {
		this.netname = netname;
	}
	public String getNetaddress() {
		return netaddress;
	}
	public void setNetaddress(String netaddress) {
		this.netaddress = netaddress;
	}
}
