/*
 * Logs the outcome of the map SDK's key check and its network-error broadcast by matching the
 * intent action against three fixed strings; any other action is ignored.
 */
package com.ixtaren.app.deliveryapp.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixtaren.app.deliveryapp.utils.log.LogUtil;

/**
 * 
 * 构造广播监听类，监听 SDK key 验证以及网络异常广播
 *
 */
public class BaiduSDKReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String s = intent.getAction();
		if (s.equals("permission check error")) {
			// error_code falls back to 0 when the intent carries none.
			LogUtil.log("i", "SDKReceiver-->", "key 验证出错! 错误码 :" + intent.getIntExtra("error_code", 0) + " ; 请在 AndroidManifest.xml 文件中检查 key 设置");
		} else if (s.equals("permission check ok")) {
			LogUtil.log("i", "SDKReceiver-->", "key 验证成功! 功能可以正常使用");
			
		} else if (s.equals("network error")) {
			LogUtil.log("i", "SDKReceiver-->", "网络出错");
			
		}
	}

}
