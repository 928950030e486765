/*
 * Runs a request given as an Observable of Bean, subscribing on the io scheduler and delivering on
 * the main thread, then reports to a Receiver. Without a connection it shows a toast and fails at
 * once without subscribing. Stream errors and missing network both pass a new bean with error code
 * 10086 to onFail.
 */
package com.melvobex.imdemo.im.mvvm.base;

import com.melvobex.imdemo.im.app.BaseAppliction;
import com.melvobex.imdemo.im.app.util.NetworkUtil;
import com.melvobex.imdemo.im.app.util.ToastUtil;
import com.melvobex.imdemo.im.mvvm.model.bean.Bean;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class Launcher<T> {
  /**
   * The method's own type parameter T hides the class's T, so the class parameter takes no part
   * here.
   */
  public <T> void start(Observable<Bean<T>> observable, Receiver<Bean<T>> receiver) {
    if (NetworkUtil.isNetworkConnected(BaseAppliction.getContext())) {
      observable.observeOn(AndroidSchedulers.mainThread())
        .subscribeOn(Schedulers.io())
        .subscribe(new Observer<Bean<T>>() {
          @Override
          public void onSubscribe(@NonNull Disposable d) {
          }

          @Override
          public void onNext(@NonNull Bean<T> t) {
            // A bean with a non-zero error code still goes to onSuccess after its message is
            // toasted, so receivers must check getErrorCode themselves.
            if (t.getErrorCode() != 0) {
              String message = t.getMessage();
              // A null or empty message is not toasted.
              if (message != null && !message.equals("")) {
                ToastUtil.ToastShow_Short(t.getMessage());
              }
            }
            receiver.onSuccess(t);
          }

          @Override
          public void onError(@NonNull Throwable e) {
            // The throwable is not passed on, and the fail bean carries only the error code.
            Bean<T> bean = new Bean<T>();
            bean.setErrorCode(10086);
            receiver.onFail(bean);
          }

          @Override
          public void onComplete() {
          }
        });
    } else {
      ToastUtil.ToastShow_Short("当前无网络连接");
      Bean<T> bean = new Bean<T>();
      bean.setErrorCode(10086);
      receiver.onFail(bean);
    }
  }

  public interface Receiver<T> {
    void onFail(T failData);

    void onSuccess(T successData);
  }
}
