/*
 * Holds a city's name and business list; tongbu replaces both from another instance.
 */
package cn.ralledor.phone.bean;

import java.util.List;

/**
 * 出发城市及其开通的业务
 */
public class DepartCity {
	private String cityName;
	private List<CityBusiness> citybusinessList;

	public String getCityName() {
		return cityName;
	}

	public List<CityBusiness> getCitybusinessList() {
		return citybusinessList;
	}

	/**
	 * 同步：取另一个出发城市的全部内容
	 */
	public void tongbu(DepartCity other) {
		this.cityName = other.cityName;
		// The list reference is shared, not copied, so later changes to the list show through both
		// objects.
		this.citybusinessList = other.citybusinessList;
	}
}
