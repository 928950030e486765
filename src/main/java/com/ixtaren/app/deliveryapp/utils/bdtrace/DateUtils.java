package com.ixtaren.app.deliveryapp.utils.bdtrace;

import com.ixtaren.app.deliveryapp.utils.DateUtil;

/**
 * 轨迹服务的时间（秒）格式化
 */
public class DateUtils {

    /** 轨迹推送的 time 是秒，按 yyyy-MM-dd HH:mm 显示 */
    public static String getDate(int time) {
        return DateUtil.getDate(time * 1000L);
    }
}
