/*
 * A mutable holder of seven String fields, each null until set. It has no logic, so whatever fills
 * it decides which fields are present.
 */
package cn.ralledor.phone.coach.festicity.bean;

/**
 * 活动（节日）说明对象：轮播图片、标题、页面地址和分享文字。参数接口 description 数组的每一项
 * （img、title、url、des、show、sharetitle、shareshow）或首页活动弹框的 JSON 按字段名填充。
 */
public class Description {
	// 图片地址
	private String image;
	private String title;
	// 活动页面：完整地址或相对页面名
	private String url;
	/**
	 * des, show, sharetitle and shareshow get no checks or defaults here.
	 */
	private String des;
	private String show;
	private String sharetitle;
	private String shareshow;

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getDes() {
		return des;
	}

	public void setDes(String des) {
		this.des = des;
	}

	public String getShow() {
		return show;
	}

	public void setShow(String show) {
		this.show = show;
	}

	public String getSharetitle() {
		return sharetitle;
	}

	public void setSharetitle(String sharetitle) {
		this.sharetitle = sharetitle;
	}

	/**
	 * getShareShow and setShareShow access the field shareshow; the accessor name differs only in
	 * case.
	 */
	public String getShareShow() {
		return shareshow;
	}

	public void setShareShow(String shareshow) {
		this.shareshow = shareshow;
	}
}
