package com.torritor.android.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TaskManagerTest {

	/** A task that waits for its gate to open, then reports its name with the given result. */
	static class GatedTask implements TaskManager.AsyncTask.IAsyncTask {
		final String name;
		final int result;
		final CountDownLatch gate = new CountDownLatch(1);
		final CountDownLatch started = new CountDownLatch(1);

		GatedTask(String name, int result) {
			this.name = name;
			this.result = result;
		}

		@Override
		public int doLoading() {
			started.countDown();
			try {
				gate.await(5, TimeUnit.SECONDS);
			} catch (InterruptedException e) {
			}
			return result;
		}

		@Override
		public Object getExtraData() {
			return name;
		}

		@Override
		public Intent getResultData() {
			return new Intent(name);
		}
	}

	@Test
	public void runsQueuedTasksInOrderAndCancelsAQueuedOne() throws Exception {
		TaskManager manager = new TaskManager();
		final List<String> finished = new ArrayList<String>();
		final CountDownLatch done = new CountDownLatch(2);
		TaskManager.TaskFinishListener listener = new TaskManager.TaskFinishListener() {
			@Override
			public void onTaskFinish(int requestCode, int resultCode, Intent data, Object extraData) {
				finished.add(requestCode + ":" + resultCode + ":" + data.getAction() + ":" + extraData);
				done.countDown();
			}
		};
		final List<String> called = new ArrayList<String>();
		TaskManager.TaskCallBack callBack = new TaskManager.TaskCallBack() {
			@Override
			public void taskFinish(String requestId, boolean success, Object extraData) {
				called.add(requestId + ":" + success + ":" + extraData);
				done.countDown();
			}
		};
		GatedTask first = new GatedTask("first", TaskManager.AsyncTask.ResultCode.OK);
		GatedTask second = new GatedTask("second", TaskManager.AsyncTask.ResultCode.OK);
		GatedTask third = new GatedTask("third", TaskManager.AsyncTask.ResultCode.FAILED);
		manager.addTask(1, first, listener);
		assertTrue(first.started.await(5, TimeUnit.SECONDS));
		manager.addTask(2, second, listener);
		manager.addTask(third, callBack, "tag3");

		assertFalse(manager.cancelTask(1, first)); // already running
		assertFalse(manager.cancelTask(3, second)); // another request code
		assertTrue(manager.cancelTask(2, second));
		first.gate.countDown();
		third.gate.countDown();
		assertTrue(done.await(5, TimeUnit.SECONDS));
		manager.stop();

		assertEquals("[1:100:first:first]", finished.toString());
		assertEquals("[tag3:false:third]", called.toString());
	}

	@Test
	public void aTaskThatThrowsIsReportedFailedAndTheNextStillRuns() throws Exception {
		TaskManager manager = new TaskManager();
		final List<String> finished = new ArrayList<String>();
		final CountDownLatch done = new CountDownLatch(2);
		TaskManager.TaskFinishListener listener = new TaskManager.TaskFinishListener() {
			@Override
			public void onTaskFinish(int requestCode, int resultCode, Intent data, Object extraData) {
				finished.add(requestCode + ":" + resultCode);
				done.countDown();
			}
		};
		GatedTask throwing = new GatedTask("throwing", TaskManager.AsyncTask.ResultCode.OK) {
			@Override
			public int doLoading() {
				throw new IllegalStateException("no answer");
			}
		};
		GatedTask next = new GatedTask("next", TaskManager.AsyncTask.ResultCode.OK);
		next.gate.countDown();
		manager.addTask(1, throwing, listener);
		manager.addTask(2, next, listener);
		assertTrue(done.await(5, TimeUnit.SECONDS));
		manager.stop();
		assertEquals("[1:101, 2:100]", finished.toString());
	}

	@Test
	public void stopLetsTheRunningTaskEndAndDropsTheQueue() throws Exception {
		TaskManager manager = new TaskManager();
		final List<Object> finished = new ArrayList<Object>();
		TaskManager.TaskFinishListener listener = new TaskManager.TaskFinishListener() {
			@Override
			public void onTaskFinish(int requestCode, int resultCode, Intent data, Object extraData) {
				finished.add(extraData);
			}
		};
		GatedTask running = new GatedTask("running", TaskManager.AsyncTask.ResultCode.OK);
		GatedTask queued = new GatedTask("queued", TaskManager.AsyncTask.ResultCode.OK);
		queued.gate.countDown();
		manager.addTask(1, running, listener);
		assertTrue(running.started.await(5, TimeUnit.SECONDS));
		manager.addTask(2, queued, listener);
		final CountDownLatch gate = running.gate;
		new Thread() {
			@Override
			public void run() {
				try {
					Thread.sleep(200);
				} catch (InterruptedException e) {
				}
				gate.countDown();
			}
		}.start();
		// stop() returns once the running task has ended; the queued one never runs
		manager.stop();
		assertEquals("[running]", finished.toString());
	}
}
