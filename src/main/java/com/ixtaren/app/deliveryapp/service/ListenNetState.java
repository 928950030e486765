package com.ixtaren.app.deliveryapp.service;

import com.ixtaren.app.deliveryapp.BaseApplication;
import com.ixtaren.app.deliveryapp.comm.CheckInternet;

/**
 * 网络状态: the connectivity check of the application context
 */
public class ListenNetState {

	public static boolean haveInternet() {
		return CheckInternet.hasInternet(BaseApplication.getInstance());
	}
}
