package com.ixtaren.app.deliveryapp.utils.bdtrace;

public interface WheelAdapter {

	/**
	 * 
	 * 项目数量
	 * @return
	 */
	int getItemsCount();
	
	/**
	 * 
	 * 获取子项
	 * @param index
	 * @return
	 */
	String getItem(int index);
	
	/**
	 * 
	 * 滚轮的最大长度
	 * @return
	 */
	int getMaximumLength();
}
