package com.ixtaren.app.deliveryapp;

import android.os.Environment;

/**
 * 缓存目录
 */
public class SDCardPath {

	private static final String ROOT = Environment.getExternalStorageDirectory().getPath() + "/deliveryapp/";

	/** 安装包下载目录 */
	public static final String APK_PATH_CACHE = ROOT + "apk/";
	/** 图片目录 */
	public static final String IMAGE_PATH_CACHE = ROOT + "image/";
}
