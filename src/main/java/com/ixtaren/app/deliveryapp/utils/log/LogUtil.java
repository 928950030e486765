/*
 * Static logging entry point that takes a log type, a tag title and a message.
 */
package com.ixtaren.app.deliveryapp.utils.log;

/**
 * 錯誤日誌
 *
 */
public class LogUtil {

	public static void log(String logType,String tagTitle,String tagMsg){
	}
}
