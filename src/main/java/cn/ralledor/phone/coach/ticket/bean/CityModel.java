/*
 * Pairs a city name with the key it is sorted by; both are plain strings with no checks.
 */
package cn.ralledor.phone.coach.ticket.bean;

public class CityModel {

	private String CityName;
	private String NameSort;

	public String getCityName() {
		return CityName;
	}

	public void setCityName(String cityName) {
		this.CityName = cityName;
	}

	public String getNameSort() {
		return NameSort;
	}

	public void setNameSort(String nameSort) {
		this.NameSort = nameSort;
	}
}
