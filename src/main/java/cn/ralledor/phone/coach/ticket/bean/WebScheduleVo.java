/*
 * Carries one coach schedule, with its dates, stations, prices, remaining seats, sale window and
 * flags, mostly as text. It implements Android Parcelable so an instance can be flattened into a
 * Parcel and rebuilt. writeToParcel and the Parcel constructor are a pair that must write and read
 * the same fields in the same order with the same types, because a Parcel holds values by
 * position, not by name. CREATOR is the hook Android uses to rebuild single instances and arrays.
 * Hashing and equality depend on stationorgid alone.
 */
package cn.ralledor.phone.coach.ticket.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class WebScheduleVo implements Parcelable {
	/**
	 * Fields are public, so callers can assign them directly as well as through the setters.
	 * Neither path validates anything.
	 */
	public String id;
	public String departdate;
	public String code;
	/**
	 * The only int field. It crosses the Parcel as text and is parsed back when read.
	 */
	public int residualnumber;
	public String departtime;
	public String reachcity;
	/**
	 * Price is kept as text here, while paixunprice is a double that goes through the Parcel with
	 * writeDouble.
	 */
	public String price;
	public String runTime;
	public String rundistance;
	public String flag;
	public String iscansell;
	public String enable;
	public String passedstationshow;
	public String busname;
	public String departstation;
	public String reachstation;
	public String seattype;
	public String busshortname;
	public String bustype;
	public double paixunprice;
	/**
	 * Numeric fields are written with writeLong or writeDouble. The constructor must read them
	 * with the matching method at the same position.
	 */
	public long paixundepartdate;
	public long stationorgid;
	/**
	 * Starts as an empty string rather than null in a new instance. An instance rebuilt from a
	 * Parcel takes whatever was written instead, which is null if the sender's field was null.
	 */
	public String discountprice = "";
	public String isaddschedule;
	public String sellstarttime;
	public String sellendtime;
	public String isaddrefundmsg;
	public String centerscheduleplanid = "";
	public String islineschedule;
	public String departinterval;
	public String starttime;
	public String endtime;
	public String datatype;
	public String starttimeval;
	public String endtimeval;
	public String scheduletype = "";//线路类型
	public String address = "";
	/**
	 * Holds the text "false", not a boolean. Callers compare it as a string.
	 */
	public String iseffective = "false";
	public String amount;
	public String getStarttime() {
		return starttime;
	}
	public void setStarttime(String starttime) {
		this.starttime = starttime;
	}
	public String getEndtime() {
		return endtime;
	}
	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}
	/**
	 * Leaves every String null except those given defaults above, and leaves numbers at zero.
	 */
	public WebScheduleVo() {

	}

	/**
	 * Package-private; it is reached through CREATOR. Each read lines up with one write in
	 * writeToParcel, so inserting, removing or moving a field on only one side shifts every later
	 * value into the wrong field.
	 */
	WebScheduleVo(Parcel p) {
		this.id = p.readString();
		this.centerscheduleplanid = p.readString();
		this.code = p.readString();
		this.departdate = p.readString();
		this.departtime = p.readString();
		this.price = p.readString();
		// Reads back the text written as residualnumber + "", so 12 goes out as "12" and returns
		// as 12. A null or non-numeric string at this position throws NumberFormatException, for
		// example when the read order has drifted from the write order.
		this.residualnumber = Integer.parseInt(p.readString());
		this.departstation = p.readString();
		this.reachstation = p.readString();
		this.seattype = p.readString();
		this.reachcity = p.readString();
		this.bustype = p.readString();
		// Must sit at the same positions as writeDouble and writeLong. Reading a string here would
		// misalign every following field.
		this.paixunprice = p.readDouble();
		this.paixundepartdate = p.readLong();
		this.runTime = p.readString();
		this.rundistance = p.readString();
		this.flag = p.readString();
		this.iscansell = p.readString();
		this.enable = p.readString();
		this.discountprice = p.readString();
		this.passedstationshow = p.readString();
		// Read as a long between passedstationshow and isaddschedule, matching the write order.
		// hashCode and equals depend on this value.
		stationorgid = p.readLong();
		isaddschedule = p.readString();
		isaddrefundmsg  = p.readString();
		islineschedule = p.readString();
		departinterval = p.readString();
		starttime = p.readString();
		endtime = p.readString();
		datatype = p.readString();
		starttimeval = p.readString();
		endtimeval = p.readString();
		scheduletype = p.readString();
		address = p.readString();
		// Overwrites the "false" default with the sent text, which may be null.
		iseffective = p.readString();
		amount = p.readString();
		busname = p.readString();
		busshortname = p.readString();
		sellstarttime = p.readString();
		sellendtime = p.readString();
	}

	public String getIsaddrefundmsg() {
		return isaddrefundmsg;
	}
	public void setIsaddrefundmsg(String isaddrefundmsg) {
		this.isaddrefundmsg = isaddrefundmsg;
	}
	/**
	 * Returns the stored text such as "false". Because the return type is String, JavaBeans
	 * introspection does not count this is-prefixed method as the getter for iseffective.
	 */
	public String isIseffective() {
		return iseffective;
	}
	public void setIseffective(String iseffective) {
		this.iseffective = iseffective;
	}
	public String getAmount() {
		return amount;
	}
	public void setAmount(String amount) {
		this.amount = amount;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getScheduletype() {
		return scheduletype;
	}
	public void setScheduletype(String scheduletype) {
		this.scheduletype = scheduletype;
	}
	public String getStarttimeval() {
		return starttimeval;
	}

	public void setStarttimeval(String starttimeval) {
		this.starttimeval = starttimeval;
	}

	public String getEndtimeval() {
		return endtimeval;
	}

	public void setEndtimeval(String endtimeval) {
		this.endtimeval = endtimeval;
	}

	public String getDepartinterval() {
		return departinterval;
	}

	public void setDepartinterval(String departinterval) {
		this.departinterval = departinterval;
	}

	public String getDatatype() {
		return datatype;
	}

	public void setDatatype(String datatype) {
		this.datatype = datatype;
	}

	public String getIslineschedule() {
		return islineschedule;
	}

	public void setIslineschedule(String islineschedule) {
		this.islineschedule = islineschedule;
	}

	public String getIsaddschedule() {
		return isaddschedule;
	}

	public void setIsaddschedule(String isaddschedule) {
		this.isaddschedule = isaddschedule;
	}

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

	public String getDiscountprice() {
		return discountprice;
	}

	public void setDiscountprice(String discountprice) {
		this.discountprice = discountprice;
	}

	public String getIscansell() {
		return iscansell;
	}

	public void setIscansell(String iscansell) {
		this.iscansell = iscansell;
	}

	public String getEnable() {
		return enable;
	}

	public void setEnable(String enable) {
		this.enable = enable;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getRundistance() {
		return rundistance;
	}

	public void setRundistance(String rundistance) {
		this.rundistance = rundistance;
	}



	public String getRunTime() {
		return runTime;
	}

	public void setRunTime(String runTime) {
		this.runTime = runTime;
	}

	public double getPaixunprice() {
		return paixunprice;
	}

	public void setPaixunprice(double paixunprice) {
		this.paixunprice = paixunprice;
	}

	public long getPaixundepartdate() {
		return paixundepartdate;
	}

	public void setPaixundepartdate(long paixundepartdate) {
		this.paixundepartdate = paixundepartdate;
	}

	public String getReachcity() {
		return reachcity;
	}

	public void setReachcity(String reachcity) {
		this.reachcity = reachcity;
	}

	public String getSeattype() {
		return seattype;
	}

	public void setSeattype(String seattype) {
		this.seattype = seattype;
	}

	public String getPassedstationshow() {
		return passedstationshow;
	}

	public void setPassedstationshow(String passedstationshow) {
		this.passedstationshow = passedstationshow;
	}

	public String getBustype() {
		return bustype;
	}

	public void setBustype(String bustype) {
		this.bustype = bustype;
	}

	public String getDepartstation() {
		return departstation;
	}

	public void setDepartstation(String departstation) {
		this.departstation = departstation;
	}

	public String getReachstation() {
		return reachstation;
	}

	public void setReachstation(String reachstation) {
		this.reachstation = reachstation;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCenterscheduleplanid() {
		return centerscheduleplanid;
	}

	public void setCenterscheduleplanid(String centerscheduleplanid) {
		this.centerscheduleplanid = centerscheduleplanid;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getDepartdate() {
		return departdate;
	}

	public void setDepartdate(String departdate) {
		this.departdate = departdate;

	}

	public String getDeparttime() {
		return departtime;
	}

	public void setDeparttime(String departtime) {
		this.departtime = departtime;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {

		dest.writeString(id);
		dest.writeString(centerscheduleplanid);
		dest.writeString(code);
		dest.writeString(departdate);
		dest.writeString(departtime);
		dest.writeString(price);
		// Sent as text, so 0 goes out as "0", and the constructor parses it back with
		// Integer.parseInt.
		dest.writeString(residualnumber + "");
		dest.writeString(departstation);
		dest.writeString(reachstation);

		dest.writeString(seattype);
		dest.writeString(reachcity);
		dest.writeString(bustype);
		// Written as binary double and long values rather than text, unlike most fields.
		dest.writeDouble(paixunprice);
		dest.writeLong(paixundepartdate);
		dest.writeString(runTime);
		dest.writeString(rundistance);
		dest.writeString(flag);
		dest.writeString(iscansell);
		dest.writeString(enable);
		dest.writeString(discountprice);
		dest.writeString(passedstationshow);
		dest.writeLong(stationorgid);
		dest.writeString(isaddschedule);
		dest.writeString(isaddrefundmsg);
		dest.writeString(islineschedule);
		dest.writeString(departinterval);
		dest.writeString(starttime);
		dest.writeString(endtime);
		dest.writeString(datatype);
		dest.writeString(starttimeval);
		dest.writeString(endtimeval);
		dest.writeString(scheduletype);
		dest.writeString(address);
		dest.writeString(iseffective);
		dest.writeString(amount);
		dest.writeString(busname);
		dest.writeString(busshortname);
		dest.writeString(sellstarttime);
		// This is the last value written, and it must stay the last value the constructor reads.
		dest.writeString(sellendtime);
	}

	/**
	 * Android finds this public static field by the exact name CREATOR when unmarshalling a
	 * WebScheduleVo, so renaming it or making it non-static stops instances from being rebuilt.
	 */
	public static final Parcelable.Creator<WebScheduleVo> CREATOR = new Creator<WebScheduleVo>() {

		@Override
		public WebScheduleVo createFromParcel(Parcel source) {
			// Delegates to the package-private constructor, which consumes the fields in write
			// order.
			return new WebScheduleVo(source);
		}

		@Override
		public WebScheduleVo[] newArray(int size) {
			// Returns an array of the requested size filled with nulls, used when a typed array of
			// schedules is read from a Parcel.
			return new WebScheduleVo[size];
		}
	};

	public int getResidualnumber() {
		return residualnumber;
	}

	public void setResidualnumber(int residualnumber) {
		this.residualnumber = residualnumber;
	}

	@Override
	public int hashCode() {
		// The cast keeps only the low 32 bits of stationorgid. For example, 5 gives 5, and
		// 4294967297 (2^32 + 1) gives 1.
		return (int) stationorgid;
	}

	@Override
	public boolean equals(Object o) {
		// Decides equality by hash codes alone. Two schedules whose stationorgid values share the
		// same low 32 bits are equal even if every other field differs, and o need not be a
		// WebScheduleVo.
		return o != null && o.hashCode() == this.hashCode();
	}
}
