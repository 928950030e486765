/*
 * Reads the system's running task list to report whether a package is in front, running behind, or
 * absent, and which activity class is in front. getState checks the first task's top activity and
 * then up to 20 tasks. isActivityTop checks only the foremost task. getPageState disables the
 * keyguard when input is currently restricted by it.
 */
package com.ixtaren.app.deliveryapp.utils;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.Context;

import java.util.List;

public class AppBroadCastUtil {
    Context context;
    String pageName;
    public AppBroadCastUtil(Context context,String pageName) {
        this.context=context;
        this.pageName=pageName;
    }
    /**
     * Example: if another app's task is first and this package's task is second, the loop finds it
     * and returns 2. If no returned task matches, it returns 3.
     */
    public int getState(){
        ActivityManager manager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = manager.getRunningTasks(20);
        // Assumes getRunningTasks returns at least one task.
        String packageName = runningTaskInfos.get(0).topActivity.getPackageName();
        if(!packageName.equals(pageName)){
          for(ActivityManager.RunningTaskInfo taskInfo:runningTaskInfos){
              String packageName2 = taskInfo.topActivity.getPackageName();
              if(packageName2.equals(pageName)){
                  return 2;
              }
          }
          return 3;
        }else{
            return 1;
        }
    }
    public void getPageState(){
        KeyguardManager km = (KeyguardManager)context.getSystemService(Context.KEYGUARD_SERVICE);
        if (km.inKeyguardRestrictedInputMode()) {
            KeyguardManager.KeyguardLock keyguardLock = km.newKeyguardLock("");
            keyguardLock.disableKeyguard();
        }
    }
    //获取Activity页面顶层状态
    public boolean isActivityTop(Class classNames){
        // Compares the fully qualified class name of the foremost task's top activity with
        // Class.getName. Subclasses or other classes that share a simple name do not match.
        ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        String className = am.getRunningTasks(1).get(0).topActivity.getClassName();
        return className.equals(classNames.getName());
    }
}
