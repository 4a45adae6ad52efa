/*
 * Plain holder for a line's IP, url, city code and name, station, station code and start name,
 * with only getters and setters.
 */
package cn.ralledor.phone.coach.ticket.bean;

public class BusLine {
	private String IP;
	private String citycode;
	private String cityname;
	private String station;
	private String stationcode;
	private String startname ;
	
	public String getStartname() {
		return startname;
	}

	public void setStartname(String startname) {
		this.startname = startname;
	}

	private String url ;
	
	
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
	 * Returns startname, so widgets that render items with toString, such as ArrayAdapter, show
	 * the start name, or "null" if it was never set.
	 */
	@Override
	public String toString() {
		return startname;
	}
	public String getStationcode() {
		return stationcode;
	}

	public void setStationcode(String stationcode) {
		this.stationcode = stationcode;
	}

	public String getCityname() {
		return cityname;
	}

	public void setCityname(String cityname) {
		this.cityname = cityname;
	}

	public String getStation() {
		return station;
	}

	public void setStation(String station) {
		this.station = station;
	}



}
