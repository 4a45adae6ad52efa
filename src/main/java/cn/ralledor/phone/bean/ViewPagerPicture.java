/*
 * Carries one banner picture entry as public string fields, read and written directly with no
 * accessors or checks.
 */
package cn.ralledor.phone.bean;

public class ViewPagerPicture {

	public String des;
	/** ID */
	public String id;
	/** 图片 */
	public String img;
	/** 显示位置 */
	public String show;
	/** 更新时间 */
	public String update;
	/** 连接地址 */
	public String url;

	public String sharetitle;
	
	public String shareshow;
	
	/** 名称 */
	public String title;

}
