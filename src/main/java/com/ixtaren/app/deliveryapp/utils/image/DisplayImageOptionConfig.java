package com.ixtaren.app.deliveryapp.utils.image;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * Universal Image Loader 显示配置
 */
public class DisplayImageOptionConfig {

	/** 加载中、地址为空和失败时显示 placeholder, 缓存在内存和磁盘 */
	public static DisplayImageOptions optionInfoImage(int placeholder) {
		return new DisplayImageOptions.Builder().showImageOnLoading(placeholder).showImageForEmptyUri(placeholder)
				.showImageOnFail(placeholder).cacheInMemory(true).cacheOnDisk(true).build();
	}

	/** 缓存在内存和磁盘, 无占位图 */
	public static DisplayImageOptions optionInfo() {
		return new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
	}
}
