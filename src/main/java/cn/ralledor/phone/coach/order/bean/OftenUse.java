/*
 * Holds one saved passenger entry (name, ID document, contact details, member id, and insurance
 * and ticket preferences) and moves it between Android components through Parcelable.
 * writeToParcel and the private Parcel constructor handle the eleven fields in one fixed order, so
 * the two must change together. Hashing uses id alone, equals compares ids after checking the
 * other entry's name, and a copy constructor duplicates every field.
 */
package cn.ralledor.phone.coach.order.bean;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

@SuppressLint("ParcelCreator")
public class OftenUse implements Parcelable,Comparable<OftenUse>{
  
	private String id;//id
	private String name;//乘车人
	/**
	 * These string defaults only hold for the no-argument constructor; the Parcel constructor
	 * overwrites every field with whatever was written, null included.
	 */
	private String cardtype="1";//证件类型 0表示无证件
	private String cardid;//证件号码
	private String mobile;//手机号
	private String email;//邮箱
	private String vipid;//侧会员id
	private String premiumcount="0";//侧保险数
	private String premiumstate="0";//侧是否预保险0 不预保险， 1 预保险
	private String tickettype="1";
	private String flag="0";//侧是否购票联系人
	public String getVipid() {
		return vipid;
	}

	public void setVipid(String vipid) {
		this.vipid = vipid;
	}
 
	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getTickettype() {
		return tickettype;
	}

	public void setTickettype(String tickettype) {
		this.tickettype = tickettype;
	}

	public String getPremiumcount() {
		return premiumcount;
	}

	public void setPremiumcount(String premiumcount) {
		this.premiumcount = premiumcount;
	}

	public String getPremiumstate() {
		return premiumstate;
	}

	public void setPremiumstate(String premiumstate) {
		this.premiumstate = premiumstate;
	}

	public String getCardtype() {
		return cardtype;
	}

	public void setCardtype(String cardtype) {
		this.cardtype = cardtype;
	}

	public String getCardid() {
		return cardid;
	}

	public void setCardid(String cardid) {
		this.cardid = cardid;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}
 
	/**
	 * Leaves id, name, cardid, mobile, email and vipid null while keeping the string defaults set
	 * on the fields.
	 */
	public OftenUse() {
		 
	}

	/**
	 * Reads the fields in exactly the order writeToParcel writes them; moving one read or write
	 * shifts every later value into the wrong field.
	 */
	private OftenUse(Parcel in) {   
       id=in.readString();
       name=in.readString();
       cardtype=in.readString();
       cardid=in.readString();
       mobile=in.readString();
       email=in.readString();
       vipid=in.readString();
       premiumcount=in.readString();
       premiumstate=in.readString();
       tickettype=in.readString();
       flag=in.readString();
	}
	
     /**
      * Android uses this static CREATOR to rebuild instances from a Parcel; newArray only
      * allocates an empty array of the requested size.
      */
     public static final Parcelable.Creator<OftenUse> CREATOR = new Parcelable.Creator<OftenUse>() {
       
         public OftenUse createFromParcel(Parcel in) {   
             return new OftenUse(in);   
         }   

        
         public OftenUse[] newArray(int size) {   
             return new OftenUse[size];   
         }   
     };  

	public void setName(String name) {
		this.name = name;
	}

    /**
     * Copies all eleven fields through the setters, so the copy shares the same immutable String
     * instances; passing null throws NullPointerException on the first getter call.
     */
    public OftenUse(OftenUse il){
    	this.setCardid(il.getCardid());
    	this.setCardtype(il.getCardtype());
    	this.setEmail(il.getEmail());
    	this.setFlag(il.getFlag());
    	this.setId(il.getId());
    	this.setMobile(il.getMobile());
    	this.setName(il.getName());
    	this.setPremiumcount(il.getPremiumcount());
    	this.setPremiumstate(il.getPremiumstate());
    	this.setTickettype(il.getTickettype());
    	this.setVipid(il.getVipid());
    }
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(name);
		dest.writeString(cardtype);
		dest.writeString(cardid);
		dest.writeString(mobile);
		dest.writeString(email);
		dest.writeString(vipid);
		dest.writeString(premiumcount);
		dest.writeString(premiumstate);
		dest.writeString(tickettype);
		dest.writeString(flag);
	}
	/**
	 * Hashes only id, the same field equals compares; a null id, as on the no-argument
	 * constructor, hashes to 0.
	 */
	@Override
	public int hashCode() {
		 return this.id == null ? 0 : this.id.hashCode();
	}
	@Override
	public boolean equals(Object o) {
		 // Returns true only when the argument is an OftenUse with a non-empty name and a non-null
		 // id equal to this id. For example, ids "7" and "7" give false if the other name is "".
		 // This object's own name is never checked.
		 if(o instanceof OftenUse){
			 OftenUse il = (OftenUse) o;
			 String otherName = il.getName();
			 String otherId = il.getId();
			 if(!TextUtils.isEmpty(otherName)) {
				 if(otherId!=null){
					 return otherId.equals(id);
				 }
			 }
		 }
		 
		return false;
	}

	@Override
	public int compareTo(OftenUse another) {
		return 0;
	}
	 
}
