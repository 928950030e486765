/*
 * Sends the crash text held by CrashHandler, together with device and package details, as a GET
 * query to the report URL through OkHttp. HttpDefaultClient builds the request on a new thread and
 * enqueues the call, so it returns at once. The remaining methods are external-storage and toast
 * helpers.
 */
package com.ixtaren.app.deliveryapp.utils.upload;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.ixtaren.app.deliveryapp.UrlConstDataApplication;
import com.ixtaren.app.deliveryapp.utils.MobileUtil;
import com.ixtaren.app.deliveryapp.utils.OkHttpUtil;
import com.torritor.android.http.ExtendNameValuePair;
import com.torritor.android.util.UrlUtils;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 上报错误信息
 * 通过Http协议传输
 * 
 */
public class UploadError {

	public static final String TAG = "UploadError" ;

	private Context context ;

	public UploadError(Context context) {
		this.context = context ;
	}

	/**
	 * OKHTTP3 网络访问
	 */
	public void HttpDefaultClient(){

		new Thread(new Runnable() {
			@Override
			public void run() {
				List<ExtendNameValuePair> params = new ArrayList<ExtendNameValuePair>();
				// Each value is URL-encoded as UTF-8. A null value, or any other exception while
				// building the request, is caught below and only logged, so no report is sent.
				try {
					params.add(new ExtendNameValuePair("moduleName", URLEncoder.encode("sys", "utf-8")));
					params.add(new ExtendNameValuePair("actionName", URLEncoder.encode("reportError", "utf-8")));
					params.add(new ExtendNameValuePair("methodName", URLEncoder.encode("insertForAndroid", "utf-8")));
					params.add(new ExtendNameValuePair("reportErrorView.userCode", URLEncoder.encode(MobileUtil.getMobileMiei(context), "utf-8")));
					// This reads the log text from the CrashHandler singleton, so setLogContent
					// must have run before this thread starts.
					params.add(new ExtendNameValuePair("reportErrorView.errorContent", URLEncoder.encode(CrashHandler.getInstance().getLogContent(), "utf-8")));
					params.add(new ExtendNameValuePair("reportErrorView.model", URLEncoder.encode(Build.MODEL, "utf-8")));
					params.add(new ExtendNameValuePair("reportErrorView.release", URLEncoder.encode(MobileUtil.getOsVersion(), "utf-8")));
					params.add(new ExtendNameValuePair("reportErrorView.systemFlag", URLEncoder.encode(MobileUtil.getPackageName(context), "utf-8")));
					params.add(new ExtendNameValuePair("reportErrorView.systemVersion", URLEncoder.encode(Config.getVerName(context), "utf-8")));

					// The request URL is the submit address, a question mark, and then the joined
					// parameters.
					String Str_url = UrlConstDataApplication.SubmitUrl + "?" + UrlUtils.encodeParameters(params.toArray(new ExtendNameValuePair[params.size()]));
					System.out.println(Str_url);
					OkHttpUtil okHttpUtil = new OkHttpUtil() ;
					Call call = okHttpUtil.getOkHttpAsync(Str_url);
					// Both callbacks read the failure message or the response body and discard it.
					// Nothing is retried or passed back to the caller.
					call.enqueue(new Callback() {
						@Override
						public void onFailure(Call call, IOException e) {
							e.getMessage() ;
						}

						@Override
						public void onResponse(Call call, Response response) throws IOException {
							response.body().string() ;
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
					Log.v("UploadError", "请求出异常");
				}
			}
		}).start();
	}

	/**
	 * Returns the external storage path only when its state is mounted; otherwise it returns null.
	 */
	public String getSdcardPath(){
		File sdcardDir = null ;
		//判断sd卡是否存在
		boolean sdcardExist = checkSDcard() ;
		if(sdcardExist){
			sdcardDir = Environment.getExternalStorageDirectory() ;
		}
		return sdcardDir == null ? null : sdcardDir.toString() ;
	}

	public boolean checkSDcard(){
		boolean adcardExist =
				Environment.getExternalStorageState()
						.equals(android.os.Environment.MEDIA_MOUNTED) ;
		return adcardExist ;
	}

	/**
	 * Must run on a thread that has no Looper yet, since Looper.prepare fails on one that already
	 * has one. Looper.loop then blocks the calling thread.
	 */
	public void getToast(Context context,String content){
		Looper.prepare() ;
		Toast.makeText(context,content,Toast.LENGTH_LONG).show() ;
		Looper.loop() ;
	}


}
