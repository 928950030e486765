package com.melvobex.imdemo.im.app.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

public class ViewUtil {
  public static void backgroundAlpha(Activity activity, float alpha) {
    WindowManager.LayoutParams params = activity.getWindow().getAttributes();
    params.alpha = alpha;
    activity.getWindow().setAttributes(params);
  }

  public static int getWinddowWidth(Activity activity) {
    return activity.getResources().getDisplayMetrics().widthPixels;
  }

  public static void turnOffKeyboard(Activity activity) {
    View view = activity.getCurrentFocus();
    if (view != null) {
      InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
      manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
  }
}
