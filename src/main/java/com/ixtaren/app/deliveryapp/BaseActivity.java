package com.ixtaren.app.deliveryapp;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Activity基类: the loading dialog, resource strings and the image loader.
 */
public class BaseActivity extends FragmentActivity {

	protected ImageLoader imageLoader = ImageLoader.getInstance();

	/** 显示加载框 */
	public void showDialog(String msg) {
		BaseApplication.getInstance().showDialog(this, msg);
	}

	/** 关闭加载框 */
	public void dismissDialog() {
		BaseApplication.getInstance().dismissDialog();
	}

	public String resourceString(int id) {
		return getResources().getString(id);
	}

	/** 自动弹出键盘 */
	protected void asyncInputMethodWindow(final View v) {
		v.postDelayed(new Runnable() {
			@Override
			public void run() {
				v.requestFocus();
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);
			}
		}, 0);
	}
}
