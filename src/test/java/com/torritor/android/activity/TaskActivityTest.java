package com.torritor.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.torritor.android.tasks.TaskManager;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class TaskActivityTest {

	/** A task that answers at once with a fixed result. */
	static class NameTask implements TaskManager.AsyncTask.IAsyncTask {
		@Override
		public int doLoading() {
			return TaskManager.AsyncTask.ResultCode.OK;
		}

		@Override
		public Object getExtraData() {
			return "loaded";
		}

		@Override
		public Intent getResultData() {
			return null;
		}
	}

	static FrameLayout contentWithProgress(android.content.Context context) {
		FrameLayout content = new FrameLayout(context);
		ProgressBar progress = new ProgressBar(context);
		progress.setId(android.R.id.progress);
		content.addView(progress);
		return content;
	}

	/** Shows its progress view while it loads a name, then hides it. */
	public static class LoadingActivity extends TaskActivity {
		static final TaskManager sTaskManager = new TaskManager();
		final CountDownLatch finished = new CountDownLatch(1);
		Object loaded;

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(contentWithProgress(this));
			showProgress();
			sTaskManager.addTask(7, new NameTask(), this);
		}

		@Override
		public void onTaskFinish(int requestCode, int resultCode, Intent data, final Object extraData) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					loaded = extraData;
					hideProgress();
				}
			});
			finished.countDown();
		}
	}

	public static class PlainActivity extends TaskActivity {
		@Override
		public void onTaskFinish(int requestCode, int resultCode, Intent data, Object extraData) {
		}
	}

	public static class LoadingListActivity extends TaskListActivity {
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			FrameLayout content = contentWithProgress(this);
			ListView list = new ListView(this);
			list.setId(android.R.id.list);
			content.addView(list);
			setContentView(content);
			showProgress();
		}

		@Override
		public void onTaskFinish(int requestCode, int resultCode, Intent data, Object extraData) {
		}
	}

	public static class SettingsActivity extends ConfigurationActivity {
		final CountDownLatch finished = new CountDownLatch(1);
		int resultCode;

		@Override
		public void onTaskFinish(int requestCode, int resultCode, Intent data, Object extraData) {
			this.resultCode = resultCode;
			finished.countDown();
		}
	}

	@Test
	public void taskActivityShowsProgressUntilItsTaskFinishes() throws Exception {
		LoadingActivity activity = Robolectric.buildActivity(LoadingActivity.class).setup().get();
		View progress = activity.findViewById(android.R.id.progress);
		assertTrue(activity.finished.await(5, TimeUnit.SECONDS));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("loaded", activity.loaded);
		assertEquals(View.GONE, progress.getVisibility());
	}

	@Test
	public void layoutWithoutProgressViewIsRefusedUnlessHandledExternally() {
		PlainActivity activity = Robolectric.buildActivity(PlainActivity.class).create().get();
		try {
			activity.setContentView(new FrameLayout(activity));
			fail();
		} catch (RuntimeException expected) {
		}
		activity.setHandleProgressExternal(true);
		activity.setContentView(new FrameLayout(activity));
		activity.showProgress();
	}

	@Test
	public void taskListActivityTogglesItsProgressView() {
		LoadingListActivity activity = Robolectric.buildActivity(LoadingListActivity.class).setup().get();
		View progress = activity.findViewById(android.R.id.progress);
		assertEquals(View.VISIBLE, progress.getVisibility());
		activity.hideProgress();
		assertEquals(View.GONE, progress.getVisibility());
	}

	@Test
	@Config(qualifiers = "ldpi")
	public void configurationActivityRunsTasksAndReadsSmallDensity() throws Exception {
		SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		assertEquals(0.75f, activity.getScreenDensity(), 0.001f);
		assertEquals(1, activity.screentype);
		assertNotNull(activity.getPreference());
		activity.addTask(1, new NameTask(), activity);
		assertTrue(activity.finished.await(5, TimeUnit.SECONDS));
		assertEquals(TaskManager.AsyncTask.ResultCode.OK, activity.resultCode);
	}

	@Test
	public void configurationActivityTellsMediumAndLargeScreens() {
		assertEquals(2, Robolectric.buildActivity(SettingsActivity.class).setup().get().screentype);
		RuntimeEnvironment.setQualifiers("xhdpi");
		assertEquals(3, Robolectric.buildActivity(SettingsActivity.class).setup().get().screentype);
	}
}
