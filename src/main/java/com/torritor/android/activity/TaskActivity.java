/*
 * Base activity that finds the layout's android.R.id.progress view after each setContentView and
 * shows or hides it around task work, unless the subclass declares that it handles progress
 * itself.
 */
package com.torritor.android.activity;

import android.app.Activity;
import android.view.View;

import com.torritor.android.tasks.TaskManager;

public abstract class TaskActivity extends Activity implements
		TaskManager.TaskFinishListener {
	private View mProgressView;
	private boolean mHandleProgressExternal = false;

	@Override
	public void onContentChanged() {
		super.onContentChanged();

		// The external flag must be set before setContentView; otherwise a layout without the
		// progress view throws here.
		if (!mHandleProgressExternal) {
			mProgressView = findViewById(android.R.id.progress);
			if (mProgressView == null) {
				throw new RuntimeException(
						"Your layout must has a attr named 'android.R.id.progress'");
			}
		}

	}

	protected void showProgress() {
		if (!mHandleProgressExternal) {
			mProgressView.setVisibility(View.VISIBLE);
		}
	}

	protected void hideProgress() {
		if (!mHandleProgressExternal) {
			mProgressView.setVisibility(View.GONE);
		}
	}

	public boolean handleProgressExternal() {
		return mHandleProgressExternal;
	}

	public void setHandleProgressExternal(boolean handleProgressExternal) {
		mHandleProgressExternal = handleProgressExternal;
	}
}
