/*
 * Base ViewModel whose init receives the owning activity or fragment from Inject.
 */
package com.melvobex.imdemo.im.mvvm.base;

import android.arch.lifecycle.ViewModel;

public abstract class BaseViewModel extends ViewModel {
  protected abstract void init(Object activityOrFragment);
}
