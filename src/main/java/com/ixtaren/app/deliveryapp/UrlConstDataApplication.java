package com.ixtaren.app.deliveryapp;

/**
 * Server addresses, filled at start by BaseApplication from the server_host setting.
 */
public class UrlConstDataApplication {

	/** host[:port] of the wlggpt web app: "http://" + trcukQuery2 + "/wlggpt/..." */
	public static String trcukQuery2;
	/** host[:port] of the device registry: "http://" + UP_PHONE + "/gps/..." */
	public static String UP_PHONE;
	/** 上传文件的访问地址 */
	public static String BASE_URL;
	/** 服务器地址 (shown only) */
	public static String IP;
	/** 错误报告地址 */
	public static String SubmitUrl;
}
