package com.melvobex.imdemo.im.app.constant;

public interface NumberConstant {
  int PAGE_SIZE = 20;   //page
  int num_toast = 4000;      // Toast 快速点击时间间隔
  int Active_Upload = 300 * 1000;   // activity 上传
}
