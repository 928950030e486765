package com.ixtaren.app.deliveryapp.upgrade;

/**
 * 最新的App信息
 */
public class UAppData {

	private String appVersion;
	private String description;
	private String url;
	private int versionCode;

	public String getAppVersion() {
		return appVersion;
	}

	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}
}
