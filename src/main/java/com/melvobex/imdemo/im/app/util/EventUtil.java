package com.melvobex.imdemo.im.app.util;

import org.greenrobot.eventbus.EventBus;

public class EventUtil {
  public static void post(Object event) {
    EventBus.getDefault().post(event);
  }
}
