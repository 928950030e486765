package com.melvobex.imdemo.im.app.util;

import android.app.Activity;
import android.view.View;

public class StatusBarUtil {
  public static void setNaviBarPaddingTop(Activity activity, View view) {
    int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
    int height = id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + height, view.getPaddingRight(), view.getPaddingBottom());
  }
}
