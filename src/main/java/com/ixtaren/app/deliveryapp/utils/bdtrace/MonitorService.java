package com.ixtaren.app.deliveryapp.utils.bdtrace;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 轨迹守护服务：轨迹服务开启时启动、停止时停止，运行期间保持进程存活；
 * 被系统杀死后重新启动，isCheck 已清除（轨迹已停止）时自行结束
 */
public class MonitorService extends Service {

    /** 守护服务是否在运行 */
    public static boolean isRunning = false;
    /** 是否需要守护（轨迹服务已开启） */
    public static boolean isCheck = false;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (!isCheck) {
            stopSelf();
            return START_NOT_STICKY;
        }
        isRunning = true;
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        isRunning = false;
        super.onDestroy();
    }
}
