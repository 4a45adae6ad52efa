/*
 * Stand-in for the Baidu location SDK: one location fix.
 */
package com.baidu.location;

public class BDLocation {

	public static final int TypeGpsLocation = 61;
	public static final int TypeNetWorkLocation = 161;

	private int locType;
	private double latitude;
	private double longitude;
	private float radius;
	private String province;
	private String city;
	private String district;
	private String street;
	private String addrStr;

	public BDLocation(int locType, double latitude, double longitude, float radius, String province,
			String city, String district, String street, String addrStr) {
		this.locType = locType;
		this.latitude = latitude;
		this.longitude = longitude;
		this.radius = radius;
		this.province = province;
		this.city = city;
		this.district = district;
		this.street = street;
		this.addrStr = addrStr;
	}

	public int getLocType() {
		return locType;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public float getRadius() {
		return radius;
	}

	/** A network fix has no speed, satellites or point of interest. */
	public float getSpeed() {
		return 0;
	}

	/**
	 * Fixed at 0 even for a TypeGpsLocation fix, where the real SDK reports the satellites used;
	 * getSpeed is likewise always 0.
	 */
	public int getSatelliteNumber() {
		return 0;
	}

	public String getProvince() {
		return province;
	}

	public String getCity() {
		return city;
	}

	public String getDistrict() {
		return district;
	}

	public String getStreet() {
		return street;
	}

	public String getAddrStr() {
		return addrStr;
	}

	public String getPoi() {
		return null;
	}
}
