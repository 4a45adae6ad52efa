/*
 * Holds one winner-list row; parseLaureates fills it with Gson, which matches the JSON keys
 * username, strategyname, couponamount and createtime to these same-named fields, all Strings, and
 * leaves null any key that is absent.
 */
package cn.ralledor.phone.coach.festicity.bean;

/**
 * 中奖名单对象
 */
public class Laureates {

	public String username;
	public String strategyname;
	public String couponamount;
	public String createtime;

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getStrategyname() {
		return strategyname;
	}

	public void setStrategyname(String strategyname) {
		this.strategyname = strategyname;
	}

	public String getCouponamount() {
		return couponamount;
	}

	public void setCouponamount(String couponamount) {
		this.couponamount = couponamount;
	}

	public String getCreatetime() {
		return createtime;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

}
