/*
 * Shows toasts on the application context. The short and long variants reuse one cached Toast, so
 * a new message replaces the text of the shown one instead of queuing behind it. ToastShow always
 * creates a fresh toast. show drops any call made within num_toast milliseconds of the last
 * accepted one.
 */
package com.melvobex.imdemo.im.app.util;

import android.widget.Toast;

import com.melvobex.imdemo.im.app.BaseAppliction;
import com.melvobex.imdemo.im.app.constant.NumberConstant;

public class ToastUtil {
  private static Toast toast;
  private static long lastClickTime;

  public static void ToastShow(String info) {
    Toast.makeText(BaseAppliction.getContext(), info, Toast.LENGTH_SHORT).show();
  }

  private static synchronized boolean isFastClick() {
    long time = System.currentTimeMillis();
    // With num_toast at 4000, a call 1000 ms after the last accepted one returns false and is
    // dropped. A call 4001 ms after it is accepted and resets lastClickTime.
    if ((time - lastClickTime) > NumberConstant.num_toast) {
      lastClickTime = time;
      return true;
    } else {
      return false;
    }
  }

  public static void ToastShow_Long(String info) {
    if (toast == null) {
      toast = Toast.makeText(BaseAppliction.getContext(), info, Toast.LENGTH_LONG);
      toast.setText(info);
    } else {
      // The cached toast may last have been shown as long, so its duration is reset before each
      // reuse.
      toast.setDuration(Toast.LENGTH_LONG);
      toast.setText(info);
    }
    toast.show();
  }

  public static void ToastShow_Short(String info) {
    if (toast == null) {
      toast = Toast.makeText(BaseAppliction.getContext(), info, Toast.LENGTH_SHORT);
      toast.setText(info);
    } else {
      toast.setDuration(Toast.LENGTH_SHORT);
      toast.setText(info);
    }
    toast.show();
  }

  public static void show(String info, int duration) {                                   // 快速点击
    if (ToastUtil.isFastClick()) {
      Toast.makeText(BaseAppliction.getContext(), info, duration).show();
    }
  }
}
