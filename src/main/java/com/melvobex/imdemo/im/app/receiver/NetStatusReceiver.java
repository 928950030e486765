package com.melvobex.imdemo.im.app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.melvobex.imdemo.im.app.BaseAppliction;

/*
   网络状态监听: 设置监听后先报告当前状态, 之后每次状态变化时报告
 */
public class NetStatusReceiver extends BroadcastReceiver {
  public static final int NETWORK_NONE = -1;

  private INetStatusListener listener;
  private int lastState = Integer.MIN_VALUE;

  public void setNetStateListener(INetStatusListener listener) {
    this.listener = listener;
    new Handler(Looper.getMainLooper()).post(new Runnable() {
      @Override
      public void run() {
        report(BaseAppliction.getContext());
      }
    });
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    report(context);
  }

  private void report(Context context) {
    NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
    int state = info != null && info.isConnected() ? info.getType() : NETWORK_NONE;
    if (state != lastState && listener != null) {
      lastState = state;
      listener.getNetState(state);
    }
  }

  public interface INetStatusListener {
    void getNetState(int netWorkState);
  }
}
