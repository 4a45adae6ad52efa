package cn.ralledor.phone.coach.festicity.bean;

/**
 * 活动编码和可用状态占位对象
 */
public class ActivityCode {
	// 活动编码
	public String code;
	// 是否可用，false不可用、true可用
	public boolean iseffective;
}
