/*
 * Stores a device code and a phone number in static fields. The two-argument constructor writes
 * that same shared pair, so creating an instance with arguments replaces the values every caller
 * sees.
 */
package com.ixtaren.app.deliveryapp.comm;

public class UserInfo {
    static String imeiCode;//android激活码
    static String androidPhone;//手机号码

    public static String getImeiCode() {
        return imeiCode;
    }

    public static void setImeiCode(String imeiCode) {
        UserInfo.imeiCode = imeiCode;
    }

    public static String getAndroidPhone() {
        return androidPhone;
    }

    public static void setAndroidPhone(String androidPhone) {
        UserInfo.androidPhone = androidPhone;
    }

    public UserInfo() {
    }

    public UserInfo(String imeiCode, String androidPhone) {
        UserInfo.imeiCode = imeiCode;
        UserInfo.androidPhone = androidPhone;
    }
}
