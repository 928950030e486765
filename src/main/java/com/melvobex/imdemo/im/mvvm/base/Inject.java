/*
 * Obtains a BaseViewModel of the given class, scoped to a FragmentActivity or support Fragment
 * through ViewModelProviders, then calls init with that owner. Any other kind of object yields
 * null and no init call.
 */
package com.melvobex.imdemo.im.mvvm.base;

import android.arch.lifecycle.ViewModelProviders;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

public class Inject {

  public static BaseViewModel init(Object activityOrFragment, Class inClass) {
    BaseViewModel viewModel = null;
    if (activityOrFragment instanceof FragmentActivity) {
      viewModel = (BaseViewModel) ViewModelProviders.of(((FragmentActivity) activityOrFragment)).get(inClass);
    } else if (activityOrFragment instanceof Fragment) {
      viewModel = (BaseViewModel) ViewModelProviders.of(((Fragment) activityOrFragment)).get(inClass);
    }
    // init runs on every call, including when the provider returns an instance kept from before a
    // configuration change.
    if (viewModel != null) viewModel.init(activityOrFragment);
    return viewModel;
  }
}
