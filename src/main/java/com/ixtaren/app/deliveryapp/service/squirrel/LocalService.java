package com.ixtaren.app.deliveryapp.service.squirrel;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * 本地守护服务：与 RemoteService（另一进程）互相绑定，对方被杀时重新启动并绑定
 */
public class LocalService extends Service {

    private final ServiceConnection conn = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            startService(new Intent(LocalService.this, partner()));
            bindPartner();
        }
    };

    private final IDaemonInterface.Stub binder = new IDaemonInterface.Stub() {
        @Override
        public String getServerName() {
            return LocalService.this.getClass().getSimpleName();
        }

        @Override
        public void startServer() {
            startService(new Intent(LocalService.this, partner()));
        }
    };

    /** 互相守护的另一方 */
    protected Class<? extends Service> partner() {
        return RemoteService.class;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        bindPartner();
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            unbindService(conn);
        } catch (Exception e) {
        }
    }

    private void bindPartner() {
        bindService(new Intent(this, partner()), conn, Context.BIND_IMPORTANT);
    }
}
