/*
 * Downloads one bitmap as a TaskManager task: doLoading fetches and keeps it, and the worker
 * passes it on through getExtraData with a fixed-action Intent.
 */
package com.torritor.android.tasks;

import android.content.Intent;
import android.graphics.Bitmap;

import com.android.camera.ImageDownloader;

public class FetchImageTask implements TaskManager.AsyncTask.IAsyncTask {
	private final static String mAction = "com.mobileares.android.tasks.DownloadImage";
	private String mImgUrl;
	private Bitmap mBitmap;

	public FetchImageTask(String imgUrl) {
		mImgUrl = imgUrl;
	}

	@Override
	public Intent getResultData() {
		Intent result = new Intent(mAction);
		return result;
	}
	@Override
	public int doLoading() {
		mBitmap = ImageDownloader.getBitmap(mImgUrl);
		// A null bitmap is the only failure signal.
		if (mBitmap != null) {
			return TaskManager.AsyncTask.ResultCode.OK;
		}
		return TaskManager.AsyncTask.ResultCode.FAILED;
	}

	@Override
	public Object getExtraData() {
		return mBitmap;
	}

}
