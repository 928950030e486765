/*
 * Passes the stored content string to EncodingUtils.createQRCode at 350 by 350 once on
 * construction, and postCamera repeats that call.
 */
package com.ixtaren.app.deliveryapp.act.zxing.utils;

import android.app.Activity;

import com.ixtaren.app.deliveryapp.act.zxing.encoding.EncodingUtils;

public class CameraUtil {
    private Activity mActivity;
    private String mContent;

    public CameraUtil(Activity activity, String content) {
        this.mActivity = activity;
        this.mContent = content;
        // Runs at once, so building the object alone triggers the encoding call.
        postCamera();
    }

    public void postCamera() {
        //根据mContent生成二维码图片
        EncodingUtils.createQRCode(mContent, 350, 350,
                null);
    }
}
