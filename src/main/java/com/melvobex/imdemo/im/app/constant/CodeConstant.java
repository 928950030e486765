/*
 * Declares a single integer code constant shared through an interface.
 */
package com.melvobex.imdemo.im.app.constant;

public interface CodeConstant {
  int Refresh_Adapter = 10001;
}
