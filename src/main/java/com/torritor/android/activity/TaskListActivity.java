/*
 * List-activity counterpart that always requires an android.R.id.progress view, with no opt-out,
 * and toggles it between VISIBLE and GONE.
 */
package com.torritor.android.activity;

import android.app.ListActivity;
import android.view.View;

import com.torritor.android.tasks.TaskManager;

public abstract class TaskListActivity extends ListActivity implements
		TaskManager.TaskFinishListener {
	private View mProgressView;

	@Override
	public void onContentChanged() {
		super.onContentChanged();
		// Runs after every setContentView, so showProgress and hideProgress can rely on a non-null
		// view.
		mProgressView = findViewById(android.R.id.progress);
		if (mProgressView == null) {
			throw new RuntimeException(
					"Your layout must has a attr named 'android.R.id.progress'");
		}

	}

	protected void showProgress() {
		mProgressView.setVisibility(View.VISIBLE);
	}

	protected void hideProgress() {
		mProgressView.setVisibility(View.GONE);
	}
}
