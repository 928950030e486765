/*
 * String helpers: an emptiness test that also treats the text "null" as empty, and a UTF-8 URL
 * encoder that returns "" unchanged.
 */
package com.ixtaren.app.deliveryapp.utils;

import android.text.TextUtils;

import java.net.URLEncoder;
import java.util.Locale;

public class StringUtil {
    public StringUtil() {
    }

    public static boolean isEmpty(String str) {
        // Matches "null" in any letter case, e.g. "NULL" is empty; a null argument stops at
        // TextUtils before lowercasing.
        return TextUtils.isEmpty(str) || "null".equals(str.toLowerCase(Locale.getDefault()));
    }

    public static String encodeString(String encodeStr){
        String str = encodeStr;
        if(!encodeStr.equals("")){
            try{
                str = URLEncoder.encode(encodeStr, "UTF-8");
            }catch (Exception e){
                e.printStackTrace();
            }

        }
        return str;
    }
}
