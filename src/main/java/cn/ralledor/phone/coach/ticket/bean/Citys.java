/*
 * Describes a passenger transport station or company record. It has public fields plus getters and
 * setters, and is a Parcelable so it can be passed between Android components. writeToParcel and
 * the Parcel constructor move fifteen strings in one fixed order. CitysCreator rebuilds instances
 * through the package-private constructor.
 */
package cn.ralledor.phone.coach.ticket.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class Citys implements Parcelable {
	public String id;// ID
	public String busname;// 客运公司名称
	public String busshortname;//客运公司简称
	public String address;// 客运公司地址
	public String stationhotline;// 客运公司咨询电话
	public String updateTime;// 修改时间
	public String busroute;// 车站路线
	public String runbegintime;// 发车开始时间
	public String runendtime;// 发车结束时间
	public String iscansell;// 是否可售
	public String introduction;// 车站简介
	public String selldaynum;// 可售最大天数
	public String cityid;//城市code
	public String takeposition;//乘车位置
	public String picturepath;//图片路径
	public String getCityid() {
		return cityid;
	}
	public void setCityid(String cityid) {
		this.cityid = cityid;
	}
	public String getPicturepath() {
		return picturepath;
	}
	public void setPicturepath(String picturepath) {
		this.picturepath = picturepath;
	}
	public String getTakeposition() {
		return takeposition;
	}
	public void setTakeposition(String takeposition) {
		this.takeposition = takeposition;
	}
	public String getSelldaynum() {
		return selldaynum;
	}
	public void setSelldaynum(String selldaynum) {
		this.selldaynum = selldaynum;
	}
	public String getBusroute() {
		return busroute;
	}
	public void setBusroute(String busroute) {
		this.busroute = busroute;
	}
	public String getUpdateTime() {
		return updateTime;
	}
	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getBusname() {
		return busname;
	}
	public void setBusname(String busname) {
		this.busname = busname;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getStationhotline() {
		return stationhotline;
	}
	public void setStationhotline(String stationhotline) {
		this.stationhotline = stationhotline;
	}
	public String getRunbegintime() {
		return runbegintime;
	}
	public void setRunbegintime(String runbegintime) {
		this.runbegintime = runbegintime;
	}
	public String getRunendtime() {
		return runendtime;
	}
	public void setRunendtime(String runendtime) {
		this.runendtime = runendtime;
	}
	public String getIntroduction() {
		return introduction;
	}
	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}
	public String getIscansell() {
		return iscansell;
	}
	public void setIscansell(String iscansell) {
		this.iscansell = iscansell;
	}

	/**
	 * No-argument constructor for code that fills the fields through setters or directly.
	 */
	public Citys(){}
	/**
	 * Reads in exactly the order writeToParcel writes, and busshortname comes seventh, after
	 * busroute, not in declaration order. Adding or moving a field means changing both methods the
	 * same way, or every later field lands in the wrong slot.
	 */
	Citys(Parcel in){
		this.id = in.readString();
		this.busname = in.readString();
		this.address = in.readString();
		this.stationhotline = in.readString();
		this.updateTime = in.readString();
		this.busroute = in.readString();
		this.busshortname = in.readString();
		this.runbegintime = in.readString();
		this.runendtime = in.readString();
		this.iscansell = in.readString();
		this.introduction = in.readString();
		this.selldaynum = in.readString();
		this.cityid = in.readString();
		this.takeposition = in.readString();
		this.picturepath = in.readString();
	}
	@Override
	public int describeContents() {
		// No file descriptors are written, so the flag mask is zero.
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// flags is not used; Parcel's string methods carry a null field through as null.
		dest.writeString(id);
		dest.writeString(busname);
		dest.writeString(address);
		dest.writeString(stationhotline);
		dest.writeString(updateTime);
		dest.writeString(busroute);
		dest.writeString(busshortname);
		dest.writeString(runbegintime);
		dest.writeString(runendtime);
		dest.writeString(iscansell);
		dest.writeString(introduction);
		dest.writeString(selldaynum);
		dest.writeString(cityid);
		dest.writeString(takeposition);
		dest.writeString(picturepath);
	}
	
	/**
	 * Android looks up this static CREATOR field by name when unparcelling, so it must stay
	 * public, static and final under this name.
	 */
	public static final Parcelable.Creator<Citys> CREATOR = new CitysCreator();
	/**
	 * Returns busname, so lists that render items with toString show the company name.
	 */
	@Override
	public String toString() {
		return busname;
	}
	public String getBusshortname() {
		return busshortname;
	}
	public void setBusshortname(String busshortname) {
		this.busshortname = busshortname;
	}
}
