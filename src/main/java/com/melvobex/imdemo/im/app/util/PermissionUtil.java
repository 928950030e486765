/*
 * Checks a set of runtime permissions. On the first one found missing, it asks the system for the
 * whole set under the caller's request code. It returns true only when every permission is already
 * granted, so an empty array also gives true.
 */
package com.melvobex.imdemo.im.app.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public class PermissionUtil {
  public static final int requestCode = 43096;   // 请求权限码

  public static final String success = "permission_success";
  public static final String fail = "permission_fail";
  public static String[] permissionFile = new String[]{Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS};

  public static boolean checkPermissionAllGranted(Activity activity,String[] permissions,int requestCode) {
    boolean successPer = true;
    for (String permission : permissions) {
      // The whole array is requested, not just the missing entry. The early return stops the loop
      // so only one request starts. The user's answer comes back later through the activity's
      // permission callback with this requestCode.
      if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
        successPer = false;
        // 重新请求权限
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
        return successPer;
      }
    }
    return successPer;
  }
}
