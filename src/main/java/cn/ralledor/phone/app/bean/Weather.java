package cn.ralledor.phone.app.bean;

/**
 * 天气信息
 */
public class Weather {

	/** 一天的天气预报 */
	public static class WeatherFuture {
	}
}
