/*
 * Shared constants for API subclasses: "state" is compared with RESPONSE_CODE_OK (0), and the
 * message strings are returned as status flags that callers compare with REQUEST_SUCCESS.
 */
package com.ixtaren.app.deliveryapp.presenter.api;

/**
 * API基类
 * 
 */
public class BaseApi {

	/** 通用的请求返回码 */
	public static final int RESPONSE_CODE_OK = 0;

	/** 返回结果字段名 */
	public static final String RESPONSE_RESULT = "state";
	/** 返回消息字段名 */
	public static final String RESPONSE_MESSAGE = "attach_text";
	
	/** 分页参数 */
	public static final int PAGE_SIZE = 10 ;
	
	public static final String REQUEST_SUCCESS = "Request Success";
	public static final String ERROR_NETWORK_FAILURE = "网络连接失败，请检查网络设置";
	public static final String ERROR_PARSE_EXCEPTION = "解析异常";
	public static final String ERROR_PARAMS_EXCEPTION = "参数异常";
	protected static final String ERROR_CONNECT_EXCEPTION = "连接服务器失败";
	public static final String ERROR_FILE_NOT_FOUND = "文件不存在";
	
	/**
	 * The constructor is protected, so only subclasses and this package can create instances.
	 */
	protected BaseApi() {
	}

}
