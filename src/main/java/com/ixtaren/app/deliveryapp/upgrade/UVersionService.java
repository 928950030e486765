/*
 * A started service that mirrors the shared download percent in BaseApplication.loading_process as
 * an ongoing status-bar notification with a progress bar. onCreate runs the handler once directly;
 * each pass spawns a thread that posts the next message, so the handler keeps re-running until the
 * percent passes 99, when it clears the notification and stops itself. The volatile isDestroyed
 * flag and removeCallbacksAndMessages in onDestroy end the loop once the service is gone.
 */
package com.ixtaren.app.deliveryapp.upgrade;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.widget.RemoteViews;

import com.ixtaren.app.deliveryapp.BaseApplication;
import com.ixtaren.app.deliveryapp.R;

/**
 * 通知栏更新服务
 */
public class UVersionService extends Service {

    /**
     * One id for notify and cancel, so each update replaces the same notification.
     */
    private final int DOWNLOAD_APP_NOTIFY = 10010;
    private NotificationManager notificationMrg;
    /**
     * Last percent seen; the notification is redrawn only when the shared value exceeds it, so 40
     * seen twice draws once.
     */
    private int old_process = 0;
    private boolean isFirstStart = false;
    /**
     * Written in onDestroy and checked by the handler, so a message already queued does nothing
     * after destruction.
     */
    private volatile boolean isDestroyed = false;

    @Override
    public IBinder onBind(Intent arg0) {
        // Start-only service; binding returns no interface.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        isFirstStart = true;
        notificationMrg = (NotificationManager) this
                .getSystemService(NOTIFICATION_SERVICE);
        // A direct call, not a post, so the first pass runs synchronously inside onCreate and
        // starts the loop.
        mHandler.handleMessage(new Message());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isDestroyed = true;
        mHandler.removeCallbacksAndMessages(null);
        try {
            // 删除通知栏状态
            notificationMrg.cancel(DOWNLOAD_APP_NOTIFY);
        } catch (Exception e) {
        }
    }

    private Handler mHandler = new Handler() {

        public void handleMessage(android.os.Message msg) {
            if (isDestroyed) {
                return;
            }
            // Above 99 means complete: the notification is removed and the service stops, which
            // leads to onDestroy.
            if (BaseApplication.loading_process > 99) {
                notificationMrg.cancel(DOWNLOAD_APP_NOTIFY);
                stopSelf();
            } else {
                // 显示通知栏提示
                if (BaseApplication.loading_process > old_process) {
                    displayNotificationMessage(BaseApplication.loading_process);
                }

                // Each pass queues the next from a new thread with no delay, so polling repeats as
                // fast as messages are handled.
                new Thread() {
                    public void run() {
                        isFirstStart = false;
                        android.os.Message msg = mHandler.obtainMessage();
                        mHandler.sendMessage(msg);
                    };
                }.start();
                old_process = BaseApplication.loading_process;
            }

        }
    };

    /**
     * @Description: 显示通知栏提示
     */
    private void displayNotificationMessage(int progress) {

        Intent notificationIntent = new Intent(this, this.getClass());
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
                notificationIntent, 0);
        Notification notification = new Notification(R.drawable.ic_launcher,
                "升级", System.currentTimeMillis());
        // Sound and vibration only on the first notification after start and near the end, above
        // 97 percent, so updates in between stay silent.
        if (isFirstStart || BaseApplication.loading_process > 97) {
            notification.defaults |= Notification.DEFAULT_SOUND;
            notification.defaults |= Notification.DEFAULT_VIBRATE;
        }
        // Ongoing keeps the notification from being swiped away while the download runs.
        notification.flags |= Notification.FLAG_ONGOING_EVENT;
        RemoteViews contentView = new RemoteViews(getPackageName(),
                R.layout.u_notification_version);
        contentView.setTextViewText(R.id.n_title, "升级提示");
        contentView
                .setTextViewText(R.id.n_text, "当前进度：" + progress + "% ");
        // Max 100 with a determinate bar, matching the 0-100 percent values.
        contentView.setProgressBar(R.id.n_progress, 100, progress, false);
        notification.contentView = contentView;
        notification.contentIntent = contentIntent;
        // 更新通知栏状态
        notificationMrg.notify(DOWNLOAD_APP_NOTIFY, notification);
    }
}
