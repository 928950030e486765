/*
 * Opens a target activity in a way that depends on where this app's package stands, as reported by
 * AppBroadCastUtil.getState: in front, in a background task, or not found among running tasks. The
 * constructor fixes the context, the target class and one AppBroadCastUtil bound to the package
 * name, and both IntentActivity overloads share them. Neither overload does anything when the
 * constructor's class is already the top activity. The varargs overload also stores two ids in
 * CarBean and GoodBean before launching. IntentActivityMain2 either wakes and unlocks the screen
 * or switches the index on the Main2Activity shown on top.
 */
package com.ixtaren.app.deliveryapp.utils;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.PowerManager;
import android.util.Log;

import com.ixtaren.app.deliveryapp.act.Main2Activity;
import com.ixtaren.app.deliveryapp.comm.CarBean;
import com.ixtaren.app.deliveryapp.comm.GoodBean;

public class AppBroadActivityUtil {
    AppBroadCastUtil mAppBroadCast;
    Context context;
    /**
     * Must equal the app's own package, because getState compares running tasks against it and
     * case 3 asks the package manager for this package's launch intent.
     */
    String packageName="com.ixtaren.app.deliveryapp";
    Class aClass;
    public AppBroadActivityUtil(Context context,Class classs) {
        this.context=context;
        this.aClass=classs;
        mAppBroadCast=new AppBroadCastUtil(context,packageName);
    }
    /**
     * Cases 1 and 2 read ints[0] into CarBean and ints[1] into GoodBean, so callers must pass at
     * least two values. Case 3 ignores them and carries neither the ids nor the target class.
     */
    public void IntentActivity(String ... ints) {
        if (!mAppBroadCast.isActivityTop(aClass)){
            // 1 means the app is in front, 2 means one of its tasks is running behind another app,
            // and 3 means it is not among the running tasks checked. Any other value matches no
            // case, so nothing is launched.
            int state=mAppBroadCast.getState();
            switch (state){
                case 1:
                    Log.i("===============>","直接跳转");
                    Intent intentOrder=new Intent(context,aClass);
                    // NEW_TASK is required whenever the context is not an Activity, such as a
                    // service or a receiver.
                    intentOrder.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intentOrder.putExtra("type_detail","1");
                    CarBean.setId(ints[0]);
                    GoodBean.setId(ints[1]);
                    context.startActivity(intentOrder);
                    break;
                case 2:
                    Log.i("===============>","应用程序进程还活着");
                    Intent intent=new Intent(context, Main2Activity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Intent intentOrder2=new Intent(context,aClass);
                    intentOrder2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intentOrder2.putExtra("type_detail","1");
                    // startActivities stacks these intents in order, so Main2Activity sits under
                    // the target and Back returns to it.
                    Intent[] mIntents={intent,intentOrder2};
                    CarBean.setId(ints[0]);
                    GoodBean.setId(ints[1]);
                    context.startActivities(mIntents);
                    break;
                case 3:
                    Log.i("===============>","应用程序进程已经死亡");
                    PackageManager pm=context.getPackageManager();
                    Intent intentQQ=pm.getLaunchIntentForPackage(packageName);
                    // RESET_TASK_IF_NEEDED lets an existing task for the package be brought to
                    // front in its reset state instead of gaining another copy.
                    intentQQ.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    context.startActivity(intentQQ);
                    break;
            }
        }
    }
    /**
     * The top check uses the class given to the constructor, while every launch in this method
     * uses the classs parameter.
     */
    public void IntentActivity(Class classs) {
        if (!mAppBroadCast.isActivityTop(aClass)){
            int state=mAppBroadCast.getState();
            switch (state){
                case 1:
                    Log.i("===============>","直接跳转");
                    Intent intentOrder=new Intent(context,classs);
                    intentOrder.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intentOrder);
                    break;
                case 2:
                    Log.i("===============>","应用程序进程还活着");
                    Intent intent=new Intent(context, Main2Activity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Intent intentOrder2=new Intent(context,classs);
                    intentOrder2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Intent[] mIntents={intent,intentOrder2};
                    context.startActivities(mIntents);
                    break;
                case 3:
                    Log.i("===============>","应用程序进程已经死亡");
                    Intent intentQQ;
                    intentQQ = context.getPackageManager().getLaunchIntentForPackage(packageName);
                    intentQQ.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    context.startActivity(intentQQ);
                    break;
            }
        }
    }
    /**
     * The context parameter hides the field. When the passed activity is itself on top, it is cast
     * to Main2Activity, so callers must pass a Main2Activity. While the screen is locked, the
     * index is not applied.
     */
    public  void IntentActivityMain2(Activity context,int index) {
        if (context!=null){
            KeyguardManager mKeyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
            boolean flag = mKeyguardManager.inKeyguardRestrictedInputMode(); //判断屏幕是否锁屏
            if(flag){//键盘锁屏
                wakeUpAndUnlock(context);
            }else {//没有锁屏
                if (mAppBroadCast.isActivityTop(context.getClass())){
                    ((Main2Activity)context).setIndexSelected(index);
                }
            }
        }
    }
    public void wakeUpAndUnlock(Activity context) {
        //获取电源管理器对象
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // The wake lock is only taken when the screen is off.
        boolean screenOn = pm.isScreenOn();
        if (!screenOn) {
            //获取PowerManager.WakeLock对象,后面的参数|表示同时传入两个值,最后的是LogCat里用的Tag
            PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP |
                    PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "bright");
            // ACQUIRE_CAUSES_WAKEUP turns the screen on at acquire time. The 10000 ms timeout caps
            // the hold, but the next line releases it at once.
            wl.acquire(10000); //点亮屏幕
            wl.release(); //任务结束后释放
        }
        //屏幕解锁
        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        KeyguardManager.KeyguardLock keyguardLock = keyguardManager.newKeyguardLock("unLock");
        //屏幕锁定
        keyguardLock.reenableKeyguard();
        // A new KeyguardLock is re-enabled and then disabled. The disable call is what removes the
        // keyguard while this lock is held.
        keyguardLock.disableKeyguard(); //解锁
    }
}
