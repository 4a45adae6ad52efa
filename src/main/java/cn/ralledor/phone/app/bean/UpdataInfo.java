/*
 * Plain holder for one update description. Most fields have a getter and a setter, but name can
 * only be set and isclear can only be read; isclear has no setter in this class.
 */
package cn.ralledor.phone.app.bean;

/**
 * 版本更新信息：参数101的 json，或 version.xml 里的同名元素
 */
public class UpdataInfo {
	/** 服务器上的版本名，与 versionName 按字符串比较 */
	private String version;
	/** 安装包下载地址 */
	private String url;
	/** 更新说明，"\n" 为换行 */
	private String description;
	private String name;
	/** 强制更新：本机 versionCode 低于此数时不能跳过 */
	private String importanttip;
	/** 逗号分隔的标志，第 i 位为 "1" 时重建第 i 张表，见 MyApplication.syncBeans */
	private String isclear;

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Kept as text, so it must be parsed to an int before it can be compared with versionCode.
	 */
	public String getImportanttip() {
		return importanttip;
	}

	public void setImportanttip(String importanttip) {
		this.importanttip = importanttip;
	}

	public String getIsclear() {
		return isclear;
	}
}
