package com.ixtaren.app.deliveryapp;

/**
 * 常量数据: the driver REST server's base address (filled at start by BaseApplication from the
 * server_host setting), the service phone, the share texts and the account kinds.
 */
public class ConstData {

	/** REST 服务地址, ends with "/": callers append the path */
	public static String GENERAL_URL;

	/** 客服电话 */
	public static final String SERVICE_PHONE = "400-000-0000";

	/** 分享 */
	public static final String SHARE_TITLE = "司机端";
	public static final String SHARE_CONTENT = "货运司机的接单、找货、互助工具";
	public static final String SHARE_URL = "http://127.0.0.1/share";
	public static final String SHARE_URL_LOGO = "http://127.0.0.1/share/logo.png";

	/** 账户类型 (isEnOrPo): 个人 */
	public static final String userType = "1";
	/** 账户类型 (isEnOrPo): 企业 */
	public static final String userType2 = "2";
}
