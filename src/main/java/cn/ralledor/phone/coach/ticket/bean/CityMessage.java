/*
 * Holds a start city's code, name, sort key, IP, url and its full and short pinyin spellings, with
 * a getter and setter for each field.
 */
package cn.ralledor.phone.coach.ticket.bean;

public class CityMessage {
	private String sf;
	private String IP;
	private String citycode;
	private String startname ;
	private String url;
	
	// 全拼
	private String qp;
		
	// 简拼
	protected String jp;
	
	private String cityNameSort ; 

	public String getSf() {
		return sf;
	}

	public void setSf(String sf) {
		this.sf = sf;
	}

	public String getCityNameSort() {
		return cityNameSort;
	}

	public void setCityNameSort(String cityNameSort) {
		this.cityNameSort = cityNameSort;
	}

	public String getStartname() {
		return startname;
	}

	public void setStartname(String startname) {
		this.startname = startname;
	}
	
	public String getQp() {
		return qp;
	}

	public void setQp(String qp) {
		this.qp = qp;
	}

	public String getJp() {
		return jp;
	}

	public void setJp(String jp) {
		this.jp = jp;
	}
	
	public String getIP() {
		return IP;
	}
	public void setIP(String iP) {
		IP = iP;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getCitycode() {
		return citycode;
	}

	public void setCitycode(String citycode) {
		this.citycode = citycode;
	}
	/**
	 * Returns startname, which is the text list widgets show when they render this object with
	 * toString.
	 */
	@Override
	public String toString() {
		return startname;
	}
	
}
