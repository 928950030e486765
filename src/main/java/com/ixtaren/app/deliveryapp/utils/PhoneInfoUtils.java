/*
 * Wraps TelephonyManager to read the SIM serial, the line number and the network operator code,
 * and maps that code to a display name. It can also build a multi-line dump of several telephony
 * values. The constructor starts a READ_PHONE_STATE request through PermissionUtil and then keeps
 * the TelephonyManager that the getters use. The permission callbacks only log which permissions
 * were granted or denied.
 */
package com.ixtaren.app.deliveryapp.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.util.List;

public class PhoneInfoUtils implements PermissionUtil.OnRequestPermissionsResultCallbacks {
    private Context context;
    private TelephonyManager telephonyManager;//TelephonyManager提供设备上获取通讯服务信息的入口，应用程序可以使用这个类来获取和自己相关的SIM卡状态和信息，手机的一些状态和信息
    /**
     * Overwritten with the current network operator code on each getProvidersName call.
     */
    private String NetworkOperator;//移动网络运营商
    private static String TAG = "PhoneInfoUtils";
    public PhoneInfoUtils(Context context) {
        this.context = context;
        // The permission request is only started here; construction does not wait for the user's
        // answer before the getters become callable.
        requestCameraPermisson(context);
        this.telephonyManager = (TelephonyManager) this.context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    public static void requestCameraPermisson(Context context) {//请求读取手机状态的权限
        // The cast requires an Activity; any other Context, such as the application context,
        // throws ClassCastException. Request code 101 is the value passed back to the result
        // callbacks.
        PermissionUtil.requestPerssions((Activity) context, 101, Manifest.permission.READ_PHONE_STATE);
    }

    /**
     * 获取手机的Sim卡的ICCID
     *
     * @return 手机的iccid号码
     */
    @SuppressLint("MissingPermission")
    public String getIccid() {

        // TelephonyManager returns null when the serial is unavailable, and this method passes
        // that through.
        String iccid = telephonyManager.getSimSerialNumber();// 获取IccId

        return iccid;
    }

    /**
     * @return 手机号码
     */
    @SuppressLint("MissingPermission")
    public String getNativePhoneNumber() {
        String NativePhoneNumber = null;
        // May be null or empty when the SIM does not carry the line number.
        NativePhoneNumber = telephonyManager.getLine1Number();
        return NativePhoneNumber;
    }

    /**
     * @return 区分移动，联通，电信，未知
     */
    public String getProvidersName() {
        // Any code not listed below, including an empty code when no network is registered, leaves
        // "N/A".
        String ProvidersName = "N/A";
        NetworkOperator = telephonyManager.getNetworkOperator();
        // 中国移动为46000 46002 中国联通46001 中国电信46003
        if (NetworkOperator.equals("46000") || NetworkOperator.equals("46002")) {
            ProvidersName = "中国移动";
        } else if (NetworkOperator.equals("46001")) {
            ProvidersName = "中国联通";
        } else if (NetworkOperator.equals("46003")) {
            ProvidersName = "中国电信";
        }
        return ProvidersName;
    }

    @SuppressLint("MissingPermission")
    public String getPhoneInfo() {
        // Fetches the telephony service again instead of using the field; both come from the same
        // Context.
        TelephonyManager tm = (TelephonyManager) this.context.getSystemService(this.context.TELEPHONY_SERVICE);

        // Every entry starts with a newline, so the result begins with "\n", and null values are
        // written as the text "null".
        StringBuffer sb = new StringBuffer();
        sb.append("\nLine1Number = " + tm.getLine1Number());
        sb.append("\nNetworkOperator = " + tm.getNetworkOperator());
        sb.append("\nNetworkOperatorName = " + tm.getNetworkOperatorName());
        sb.append("\nSimCountryIso = " + tm.getSimCountryIso());
        sb.append("\nSimOperator = " + tm.getSimOperator());
        sb.append("\nSimOperatorName = " + tm.getSimOperatorName());
        sb.append("\nSimSerialNumber = " + tm.getSimSerialNumber());
        sb.append("\nSubscriberId(IMSI) = " + tm.getSubscriberId());


        return sb.toString();
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms, boolean isAllGranted) {
        // Both callbacks only log the outcome; nothing in this class changes on grant or denial.
        Log.e(TAG, "同意:" + perms.size() + "个权限,isAllGranted=" + isAllGranted);
        for (String perm : perms) {
            Log.e(TAG, "同意:" + perm);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms, boolean isAllDenied) {
        Log.e(TAG, "拒绝:" + perms.size() + "个权限,isAllDenied=" + isAllDenied);
        for (String perm : perms) {
            Log.e(TAG, "拒绝:" + perm);
        }
    }
}
