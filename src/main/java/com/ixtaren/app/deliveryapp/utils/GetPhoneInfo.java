/*
 * Reads telephony identifiers into a map after issuing a READ_PHONE_STATE permission request, and
 * logs the outcome of permission callbacks. getPhone casts its context to Activity for the
 * request, so it must be called with an Activity. It returns null unless the permission is already
 * granted when it is checked. Because the request is asynchronous, a grant made in response to it
 * is only seen by a later call. The two callback methods only log; they store nothing.
 */
package com.ixtaren.app.deliveryapp.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GetPhoneInfo implements PermissionUtil.OnRequestPermissionsResultCallbacks {
    private final String TAG = getClass().getSimpleName();
    /**
     * This request code is passed with the phone-state request and comes back in the callbacks.
     */
    private static final int REQUEST_CODE_CAMERA = 101;
    /**
     * The map keys are deviceid, te1, imei, imsi and name. The value under imei comes from
     * getSimSerialNumber. Values can be null when the device or SIM does not report them.
     */
    public  static Map<String,String> getPhone(Context context) {
        Map<String,String> phonemap=null;
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        requestCameraPermisson(context);

        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }else{
            String deviceid = tm.getDeviceId();
            String te1 = tm.getLine1Number();
            String imei = tm.getSimSerialNumber();
            String imsi = tm.getSubscriberId();
            String name=tm.getSimOperatorName();
            phonemap = new HashMap<String,String>();
            phonemap.put("deviceid", deviceid);
            phonemap.put("te1", te1);
            phonemap.put("imei", imei);
            phonemap.put("imsi", imsi);
            phonemap.put("name", name);
        }
        return phonemap;
    }
    public static void requestCameraPermisson(Context context){
        PermissionUtil.requestPerssions((Activity) context,REQUEST_CODE_CAMERA, Manifest.permission.READ_PHONE_STATE);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms, boolean isAllGranted) {
        // perms lists only the permissions granted in this result; isAllGranted tells whether
        // every requested one was granted.
        Log.e(TAG,"同意:"+ perms.size()+"个权限"+",isAllGranted="+isAllGranted);
        for (String perm : perms) {
            Log.e(TAG,"同意:"+perm);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms, boolean isAllDenied) {
        Log.e(TAG,"拒绝:"+ perms.size()+"个权限"+",isAllDenied="+isAllDenied);
        for (String perm : perms) {
            Log.e(TAG,"拒绝:"+perm);
        }
    }
}
