package com.melvobex.imdemo.im.app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.melvobex.imdemo.im.app.BaseAppliction;

import java.util.ArrayList;
import java.util.List;

public class ActivityUtil {
  private static List<Activity> activities = new ArrayList<>();

  public static void add(Activity activity) {
    activities.add(activity);
  }

  /**
   * Starts cls from the newest remembered activity that is still running, else from the
   * application context in a new task.
   */
  public static void skipActivity(Class<?> cls, Bundle extras) {
    Context context = BaseAppliction.getContext();
    for (int i = activities.size() - 1; i >= 0 && context == BaseAppliction.getContext(); i--) {
      if (activities.get(i).isFinishing()) activities.remove(i);
      else context = activities.get(i);
    }
    Intent intent = new Intent(context, cls);
    if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    if (extras != null) intent.putExtras(extras);
    context.startActivity(intent);
  }
}
