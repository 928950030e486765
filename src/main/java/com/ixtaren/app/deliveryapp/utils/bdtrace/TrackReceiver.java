package com.ixtaren.app.deliveryapp.utils.bdtrace;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixtaren.app.deliveryapp.service.DeliverAppService;
import com.ixtaren.app.deliveryapp.utils.log.LogUtil;

/**
 * 轨迹广播监听：锁屏时持有唤醒锁让轨迹继续采集，亮屏时释放；记录 GPS 状态
 */
public class TrackReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (Intent.ACTION_SCREEN_OFF.equals(action)) {
            if (DeliverAppService.wakeLock != null && !DeliverAppService.wakeLock.isHeld()) {
                DeliverAppService.wakeLock.acquire();
            }
        } else if (Intent.ACTION_SCREEN_ON.equals(action)) {
            if (DeliverAppService.wakeLock != null && DeliverAppService.wakeLock.isHeld()) {
                DeliverAppService.wakeLock.release();
            }
        } else if ("com.baidu.trace.action.GPS_STATUS".equals(action)) {
            LogUtil.log("i", "TrackReceiver", "GPS status: " + intent.getExtras());
        }
    }
}
