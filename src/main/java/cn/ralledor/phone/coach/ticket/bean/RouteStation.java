/*
 * A stop on a route with its full fare as a double; it is Serializable, so instances can go into
 * an Intent or Bundle as extras.
 */
package cn.ralledor.phone.coach.ticket.bean;

import java.io.Serializable;

public class RouteStation implements Serializable {
	
	private double fullprice;
	private String stationname;

	public double getFullprice() {
		return fullprice;
	}

	public void setFullprice(double fullprice) {
		this.fullprice = fullprice;
	}

	public String getStationname() {
		return stationname;
	}

	public void setStationname(String stationname) {
		this.stationname = stationname;
	}

}
