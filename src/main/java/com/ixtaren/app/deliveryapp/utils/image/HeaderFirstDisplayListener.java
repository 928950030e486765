package com.ixtaren.app.deliveryapp.utils.image;

/**
 * 头像第一次显示时淡入
 */
public class HeaderFirstDisplayListener extends AnimateFirstDisplayListener {
}
