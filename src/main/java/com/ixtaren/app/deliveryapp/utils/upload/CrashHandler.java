/*
 * Installs a process-wide handler for uncaught exceptions that turns a crash into a report and
 * then ends the app. init must run first: it keeps the previous default handler and puts the
 * singleton in its place. On a crash, uncaughtException formats the stack trace (which is also
 * mailed) and stores it in logContent. It then starts the HTTP upload, which reads that text back
 * through getInstance. Finally it passes control to the callback, which shows a toast, waits and
 * kills the process.
 */
package com.ixtaren.app.deliveryapp.utils.upload;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.ixtaren.app.deliveryapp.AppManager;
import com.ixtaren.app.deliveryapp.comm.CheckInternet;
import com.ixtaren.app.deliveryapp.mail.SendMailUtil;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * 全局异常捕获
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

	public static final String TAG = "CrashHandler";

	// 系统默认的UncaughtException处理类
	private Thread.UncaughtExceptionHandler mDefaultHandler;
	// CrashHandler实例
	private static CrashHandler instance;
	// 程序的Context对象
	private Context mContext;
	/**
	 * 该标记表明是否退出应用,默认false
	 */
	private boolean flagExit = false;
	/**
	 * This holds the last formatted crash text. UploadError reads it through
	 * getInstance().getLogContent(), so it has to be set before an upload starts.
	 */
	private String logContent;

	/**
	 * The thread and throwable of the latest crash are kept here so that PublishAsyncTask can use
	 * them without taking parameters.
	 */
	private Thread thread ;
	private Throwable ex ;

	/** 保证只有一个CrashHandler实例 */
	private CrashHandler() {
	}

	/** 获取CrashHandler实例 ,单例模式 */
	public static CrashHandler getInstance() {
		if (instance == null) {
			instance = new CrashHandler();
		}
		return instance;
	}

	public void init(Context context) {
		mContext = context;

		// The previous handler is saved before being replaced, so that returnFlag can fall back to
		// it when handleException returns false.
		mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		// 设置该CrashHandler为程序的默认处理器
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	/**
	 * 当UncaughtException发生时会转入该函数来处理
	 */
	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		this.thread = thread;
		this.ex = ex ;

		UploadError err = new UploadError(mContext) ;
		// The log content must be stored before HttpDefaultClient starts its thread, because that
		// thread reads it from this same singleton.
		setLogContent((saveCatchInfo2File(ex)));
		err.HttpDefaultClient();
		// Setting flagExit to true makes handleException return true for any non-null ex, so
		// returnFlag takes the exit branch.
		flagExit = true;
		handler.returnFlag(flagExit,ex,thread);
	}

	CallBackErrorHandler handler = new CallBackErrorHandler() {
		@Override
		public void returnFlag(boolean flagExit,Throwable ex, Thread thread) {
			// Example: after uncaughtException, a non-null ex makes handleException return true,
			// so the else branch sleeps, exits the app and kills the process. With a null ex and a
			// saved default handler, the system handler runs instead.
			if (!handleException(ex) && mDefaultHandler != null) {
				// 如果自定义的没有处理则让系统默认的异常处理器来处理
				mDefaultHandler.uncaughtException(thread, ex);
			} else {
				try {
					// The three-second pause gives the toast thread and the upload thread time to
					// run before the process is killed.
					Thread.sleep(3 * 1000);
				} catch (InterruptedException e) {
					Log.e(TAG, "error : ", e);
				}
				Log.v(TAG, "即将退出程序！");
				AppManager.getInstance().AppExit(mContext);
				android.os.Process.killProcess(android.os.Process.myPid());
				System.exit(1);
			}
		}
	};


	/**
	 * This task reads the outer thread and ex fields set by uncaughtException instead of its
	 * parameters. It reports only when the top activity has internet access.
	 */
	public class PublishAsyncTask extends AsyncTask<Throwable, String, String> {


		//onPreExecute()用于异步处理前的操作
		@Override
		protected void onPreExecute() {
			super.onPreExecute();


		}

		//在doInBackground(Params…params)中执行异步任务
		@Override
		protected String doInBackground(Throwable... params) {
			if(CheckInternet.hasInternet(AppManager.getInstance().getTopActivity())){
				UploadError err = new UploadError(mContext);
				setLogContent((saveCatchInfo2File(ex)));
				err.HttpDefaultClient();
				flagExit = true;
				handler.returnFlag(flagExit,ex,thread);
			}

			return "";
		}

		//onProgressUpdate (Progress…values)，在调用
		// publishProgress()时，此方法被执行
		@Override
		protected void onProgressUpdate(String... values) {
			super.onProgressUpdate(values);
		}

		//onPostExecute(Result result)，当异步处理执行结束后调用
		@Override
		protected void onPostExecute(String result) {

			super.onPreExecute();
		}
	}


	/**
	 * 二 异步上报 AsyncTask<Params,Progress,Result>是一
	 * 个异步的、抽象的、泛型类，为了使用它必须先继承它。其中的
	 * Params、Progress、Result是三个泛型参数，必须指定其类型
	 */

	class MyAsyncTask extends AsyncTask<Throwable, Integer, Boolean> {

		private Throwable ex;
		private Thread thread;

		/**
		 * The throwable given to this constructor is what goes to returnFlag. The one passed to
		 * execute is the one formatted into the log.
		 */
		public MyAsyncTask(Throwable ex, Thread thread){

			this.ex = ex ;
			this.thread = thread ;
		}

		@Override
		protected Boolean doInBackground(Throwable... params) {
			if(CheckInternet.hasInternet(AppManager.getInstance().getTopActivity())){
				UploadError err = new UploadError(mContext);
				setLogContent((saveCatchInfo2File(params[0])));
				err.HttpDefaultClient();
				flagExit = true;
				handler.returnFlag(flagExit,ex,thread);
				// Returns true only when a report was sent. Without internet, nothing is formatted
				// or uploaded, and false is returned.
				return flagExit;
			}
			return false ;

		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
		}
	}




	/**
	 * 自定义错误处理,使用Toast提示异常.
	 * 
	 * @param ex
	 * @return ex为null时返回false,否则返回flagExit.
	 */
	private boolean handleException(final Throwable ex) {
		// A null throwable returns false, which lets returnFlag hand the crash to the saved
		// default handler.
		if (ex == null) {
			return false;
		}

		// 使用Toast来显示异常信息
		new Thread() {
			@Override
			public void run() {
				// The crashing thread may have no Looper, so a new thread prepares one and loops
				// so the toast can show. The loop keeps that thread alive until the process is
				// killed.
				Looper.prepare();
				Toast.makeText(mContext, "很抱歉,程序出现异常,即将退出.",
						Toast.LENGTH_SHORT).show();
				Looper.loop();
			}
		}.start();

		// Returns the current flagExit, which uncaughtException and both tasks set to true before
		// calling returnFlag.
		return flagExit;
	}

	/**
	 * 整理错误信息并通过邮件发送
	 *
	 * @param ex
	 * @return 返回错误信息内容
	 */
	private String saveCatchInfo2File(Throwable ex) {

		StringBuffer sb = new StringBuffer();
		// If formatting throws, including for a null ex, the catch leaves the buffer empty, and an
		// empty string is mailed and returned.
		try {

			StringWriter sw = new StringWriter();
			PrintWriter pw = new PrintWriter(sw);
			ex.printStackTrace(pw);

			Throwable cause = ex.getCause();

			// 遍历异常原因链
			while (cause != null) {
				cause = cause.getCause();
			}
			String result = sw.toString();
			// error log analysis upload log msg
			if(result!=null && result.length()>0){
				// Only the text between the first and second "Caused by:" is kept. For example, "A
				// Caused by: B Caused by: C" yields " B ". With no cause, the whole trace is kept.
				if(result.contains("Caused by:") == true){
					String[] exception = result.split("Caused by:");
					if(exception!=null && exception.length>0) {
						sb.append(exception[1]);
					}
				}else{
					sb.append(result) ;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		//send mail
		SendMailUtil.send("crash-reports@mail.example",sb.toString()) ;
		return sb.toString();
	}



	public String getLogContent() {
		return logContent;
	}

	public void setLogContent(String logContent) {
		this.logContent = logContent;
	}
}
