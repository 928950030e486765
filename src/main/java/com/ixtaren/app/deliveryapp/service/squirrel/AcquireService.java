package com.ixtaren.app.deliveryapp.service.squirrel;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.ixtaren.app.deliveryapp.service.DeliverAppService;

/**
 * 守护入口：绑定后 startServer() 启动两个互相守护的服务和定位服务
 */
public class AcquireService extends Service {

    private final IDaemonInterface.Stub binder = new IDaemonInterface.Stub() {
        @Override
        public String getServerName() {
            return AcquireService.class.getSimpleName();
        }

        @Override
        public void startServer() {
            startService(new Intent(AcquireService.this, LocalService.class));
            startService(new Intent(AcquireService.this, RemoteService.class));
            startService(new Intent(AcquireService.this, DeliverAppService.class));
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }
}
