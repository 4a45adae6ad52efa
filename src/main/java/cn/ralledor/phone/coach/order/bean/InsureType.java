package cn.ralledor.phone.coach.order.bean;

/**
 * Plain insurance option holder; every field starts non-null, with premium at 0.0 and isuse at
 * "1", so an unfilled instance counts as in use.
 */
public class InsureType {
	public String id = "";//侧主键
	public String insurecompany = "";// 侧保险公司
	public String linktitle = "";//侧链接名称
	public String agreement = "";//侧网址
	public String explanation = "";
	public Double premium = 0.0;//侧底价
	public String isuse="1";//侧是否使用 0 不使用， 1 使用
}
