package com.ixtaren.app.deliveryapp.service;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.ixtaren.app.deliveryapp.IMyAidlInterface;

/**
 * 守护服务：与 DeliverAppService 互相绑定，一方断开时重新启动并绑定另一方
 */
public class ShouHuAService extends Service {

    MyBinder binder = new MyBinder();
    MyConn conn = new MyConn();

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // 绑定 DeliverAppService
        bindService(new Intent(this, DeliverAppService.class), conn, Context.BIND_IMPORTANT);
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 开启 DeliverAppService 并解除绑定
        startService(new Intent(this, DeliverAppService.class));
        try {
            unbindService(conn);
        } catch (Exception e) {
        }
    }

    class MyConn implements ServiceConnection {

        // DeliverAppService 意外退出：立即重新启动并绑定
        @Override
        public void onServiceDisconnected(ComponentName name) {
            startService(new Intent(ShouHuAService.this, DeliverAppService.class));
            bindService(new Intent(ShouHuAService.this, DeliverAppService.class), conn, Context.BIND_IMPORTANT);
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
        }
    }

    class MyBinder extends IMyAidlInterface.Stub {
        @Override
        public String getServiceName() throws RemoteException {
            return ShouHuAService.class.getSimpleName();
        }
    }
}
