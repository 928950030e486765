package com.melvobex.imdemo.im.app;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;

import com.melvobex.imdemo.R;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/*
   IM 模块的全局对象: 应用 Context 由宿主的 Application 在 onCreate 中通过 init 交给这里
 */
public class BaseAppliction {

    private static Context context;
    private static Retrofit retrofit;
    private static ProgressDialog dialog;

    public static void init(Context context) {
        BaseAppliction.context = context.getApplicationContext();
        retrofit = null;
    }

    public static Context getContext() {
        return context;
    }

    /**
     * The IM server is at http://<server_host>/api/, server_host being the app's setting.
     */
    public static Retrofit getRetrofit() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl("http://" + context.getString(R.string.server_host) + "/api/")
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        return retrofit;
    }

    public static String getCurProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
                if (process.pid == pid) return process.processName;
            }
        }
        return null;
    }

    public static void showDialog2(Activity activity, String message) {
        dismissDialog2();
        dialog = ProgressDialog.show(activity, null, message);
    }

    public static void dismissDialog2() {
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
        dialog = null;
    }
}
