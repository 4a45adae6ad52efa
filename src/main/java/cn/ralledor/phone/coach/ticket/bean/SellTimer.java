/*
 * Holds a station's selling start and end times, names, address and organisation id; equality and
 * hashing depend only on stationorgid.
 */
package cn.ralledor.phone.coach.ticket.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SellTimer implements Parcelable {
	private String sellendtime;
	private String sellstarttime;
	private long stationorgid;
	private String busshortname;
	private String busname;
	/**
	 * Starts as an empty string rather than null until setAddress is called.
	 */
	private String address = "";
	public String getSellendtime() {
		return sellendtime;
	}
	public void setSellendtime(String sellendtime) {
		this.sellendtime = sellendtime;
	}
	public String getSellstarttime() {
		return sellstarttime;
	}
	public void setSellstarttime(String sellstarttime) {
		this.sellstarttime = sellstarttime;
	}
	public String getBusshortname() {
		return busshortname;
	}
	public void setBusshortname(String busshortname) {
		this.busshortname = busshortname;
	}
	public String getBusname() {
		return busname;
	}
	public void setBusname(String busname) {
		this.busname = busname;
	}
	public long getStationorgid() {
		return stationorgid;
	}
	public void setStationorgid(long stationorgid) {
		this.stationorgid = stationorgid;
	}
	@Override
	public int describeContents() {
		return 0;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {

	}
	/**
	 * The long id is cast to int, which keeps its low 32 bits: 42 gives 42, and 4294967338 also
	 * gives 42.
	 */
	@Override
	public int hashCode() {
		return (int)(stationorgid);
	}
	/**
	 * Compares hash codes, so two instances with stationorgid 42 are equal whatever their times or
	 * names.
	 */
	@Override
	public boolean equals(Object obj) {
		return obj.hashCode()==hashCode();
	}
	
	
}
