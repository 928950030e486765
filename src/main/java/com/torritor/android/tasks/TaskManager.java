/*
 * Runs queued IAsyncTask jobs one at a time on a single background thread and reports each result
 * to a listener. addTask appends a WorkItem to mQueue under its lock, wakes the worker and starts
 * the thread on first use; WorkerThread takes items from the front, calls doLoading, then hands
 * getResultData and getExtraData to the listener. mQueue is also the monitor for mDone, so stop
 * sets the flag under the lock, wakes the worker and joins it. Listeners are called on the worker
 * thread.
 */
package com.torritor.android.tasks;

import android.content.Intent;
import android.util.Log;

import java.util.ArrayList;

public class TaskManager {
	private static final String TAG = "TaskManager";
	public static enum TaskType {FetchNewsCategory};
    
	private final ArrayList<WorkItem> mQueue = new ArrayList<WorkItem>();
	private boolean mDone;
	private Thread mWorkThread;

	/**
	 * Adds an async task whose result is reported through a {@link TaskCallBack}.
	 */
	public void addTask(AsyncTask.IAsyncTask request,
			TaskCallBack listener, Object extras) {
		synchronized (mQueue) {
			WorkItem workItem = new WorkItem(request, listener, extras);
			mQueue.add(workItem);
			mQueue.notifyAll();
		}
		// The thread is created lazily; after a completed stop it is null again, so the next
		// addTask starts a new one.
		if (mWorkThread == null) {
			start();
		}
	}
	
	/**
	 * Add new task async task
	 */
	public void addTask(int requestCode,AsyncTask.IAsyncTask request, TaskFinishListener listener) {
		synchronized (mQueue) {
			WorkItem workItem = new WorkItem(requestCode, request, listener);
			mQueue.add(workItem);
			mQueue.notifyAll();
		}
		if (mWorkThread == null) {
			start();
		}
	}
	
	
	public boolean cancelTask(int requestCode,AsyncTask.IAsyncTask request){
		boolean success = false;
		
		synchronized (mQueue) {
			// Only a task still waiting in the queue can be cancelled; one the worker has already
			// taken is gone from mQueue, so the call returns false. The request code must match as
			// well.
			int index = findItem(request);
			if (index >= 0 && mQueue.get(index).mRequestCode==requestCode) {
				mQueue.remove(index);
				success = true;
			} 
		}
		return success;
	}
	
	private int findItem(AsyncTask.IAsyncTask request) {
		for (int i = 0; i < mQueue.size(); i++) {
			// Compares references, not equals, so it finds the exact object passed to addTask; the
			// first match wins if it was queued twice.
			if (mQueue.get(i).mAsyncTask == request) {
				return i;
			}
		}
		return -1;
	}

	private void start() {
		if (mWorkThread == null) {
			mDone = false;
			Thread t = new Thread(new WorkerThread());
			t.setPriority(Thread.NORM_PRIORITY - 1);
			t.setName("TaskManager");
			mWorkThread = t;
			t.start();
		}
	}

	public void stop() {
		synchronized (mQueue) {
			mDone = true;
			mQueue.notifyAll();
		}
		if (mWorkThread != null) {
			try {
				mWorkThread.join();
				mWorkThread = null;
			} catch (InterruptedException ex) {
			}
		}
	}

	private static class WorkItem {
		AsyncTask.IAsyncTask mAsyncTask;
		TaskCallBack mTaskCallBack;
		Object mTag;
		
		int mRequestCode;
		TaskFinishListener mTaskFinishListener;
		
		
		@Deprecated
		WorkItem(AsyncTask.IAsyncTask task, TaskCallBack listener, Object tag) {
			mAsyncTask = task;
			mTaskCallBack = listener;
			mTag = tag;
		}
		
		WorkItem(int RequestCode,AsyncTask.IAsyncTask task, TaskFinishListener listener) {
			this.mRequestCode = RequestCode;
			mAsyncTask = task;
			mTaskFinishListener = listener;
		}
	}

	private class WorkerThread implements Runnable {
		@Override
		public void run() {
			while (true) { 
				WorkItem workItem;
				synchronized (mQueue) {
					// mDone is checked before the queue, so after stop the worker ends once its
					// current task is done, leaving any queued items unrun.
					if (mDone) { return; }
					if (mQueue.isEmpty()) {
						try {
							mQueue.wait();
						} catch (InterruptedException ex) {
						}
						continue;
					}
					workItem = mQueue.remove(0);
				}
				int resultCode = AsyncTask.ResultCode.FAILED;
				try {
					resultCode = workItem.mAsyncTask.doLoading();
				} catch (RuntimeException e) {
					// A task that throws is reported as FAILED, and the worker goes on to the next.
					Log.e(TAG, "Task failed", e);
				}
				// Each item carries only the listener kind set by the addTask overload that made
				// it; with no listener the result is dropped.
				if (workItem.mTaskFinishListener!=null) {
					workItem.mTaskFinishListener.onTaskFinish(workItem.mRequestCode,resultCode, workItem.mAsyncTask.getResultData(), workItem.mAsyncTask.getExtraData());
				}
				if (workItem.mTaskCallBack != null) {
					// The tag is cast to String, so extras passed to the older addTask must be a
					// String or null.
					workItem.mTaskCallBack.taskFinish((String)workItem.mTag, (resultCode==AsyncTask.ResultCode.OK), workItem.mAsyncTask.getExtraData());
				}
				
				if (Thread.interrupted()) {
					return;
				}
			}
		}
	}
	
	/**
	 * Async task
	 * <BR>
	 * 1. new Intent(mAction) as AsyncTaskResultAction <BR>
	 * 2. downloading the data <BR>
	 * 3. onFishish get result data  by this.getResultData()
	 */

	static public class AsyncTask {
		
		static public final String STATUS_CODE = "StatusCode";
		static public final String CONTENT = "Content";
		static public final String EXCEPTION_MESSAGE = "ExceptionMessage";
		
		static public final String RESULT_CODE = "ResultCode";
		static public class ResultCode {
			public static int OK = 100;
			/**
			 * FAILED is derived as 101, one past OK.
			 */
			public static int FAILED = OK+1;
		};

		static public interface IAsyncTask {
			/**
			 * return {@link AsyncTask.ResultCode#OK} or {@link AsyncTask.ResultCode#FAILED}
			 */
			int doLoading();
			String mAction = null;

			
			Object getExtraData();
			Intent getResultData();
		}
		
		
	}

	@Deprecated
	public interface TaskCallBack {
		void taskFinish(String requestId, boolean success,
				Object extraData);
	}
	
	public interface TaskFinishListener {
		void onTaskFinish(int requestCode,int resultCode,Intent data,Object extraData);
	}
}
