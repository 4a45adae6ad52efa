/*
 * A notice's identity is its title, url and updatetime: equals and hashCode use exactly these
 * three. A server copy and a local copy that differ only in hasRead or overview therefore match in
 * sets and maps.
 */
package cn.ralledor.phone.coach.help.bean;

/**
 * 公告信息vo对象
 */
public class NoticeBean {
	private String title;
	/** 公告摘要 */
	private String overview;
	/** 公告详情页地址 */
	private String url;
	private String updatetime;
	/**
	 * Not sent by the server: set on the client, above 0 once the notice has been read.
	 */
	private int hasRead;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getOverview() {
		return overview;
	}

	public String getUrl() {
		return url;
	}

	public String getUpdatetime() {
		return updatetime;
	}

	public int getHasRead() {
		return hasRead;
	}

	public void setHasRead(int hasRead) {
		this.hasRead = hasRead;
	}

	/**
	 * A notice read from the local table equals the same notice from the server: the read mark
	 * is left out.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof NoticeBean)) {
			return false;
		}
		NoticeBean other = (NoticeBean) o;
		return same(title, other.title) && same(url, other.url) && same(updatetime, other.updatetime);
	}

	@Override
	public int hashCode() {
		// Uses the same three fields as equals, combined with the usual 31 multiplier; a null
		// field counts as 0.
		int h = title == null ? 0 : title.hashCode();
		h = 31 * h + (url == null ? 0 : url.hashCode());
		return 31 * h + (updatetime == null ? 0 : updatetime.hashCode());
	}

	private static boolean same(String a, String b) {
		// Null-safe: two nulls are equal, but null and a value are not.
		return a == null ? b == null : a.equals(b);
	}
}
