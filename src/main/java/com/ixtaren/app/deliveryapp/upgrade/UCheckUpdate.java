/*
 * Checks for a newer app version in the background, offers it in a dialog, downloads the package
 * while showing progress, and hands a verified package to the system installer. The AsyncTask
 * fetches version data off the main thread. onPostExecute then calls showMsg, whose confirm button
 * calls Beginning, which shows a UProgressDialog and starts a thread running loadFile. That thread
 * reports only through sendMsg, so every UI change happens in handler on the thread that built
 * this object. The static BaseApplication.isShowingDialog flag is shared with other checks so only
 * one prompt or download dialog is up at a time, and BaseApplication.loading_process carries the
 * percent to UVersionService.
 */
package com.ixtaren.app.deliveryapp.upgrade;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.ixtaren.app.deliveryapp.BaseApplication;
import com.ixtaren.app.deliveryapp.SDCardPath;
import com.ixtaren.app.deliveryapp.presenter.api.AppApi;
import com.ixtaren.app.deliveryapp.widget.CommonDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Arrays;
import java.util.HashSet;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * @ClassName: UCheckUpdate
 * @Description: 检测更新
 */
public class UCheckUpdate extends AsyncTask<Object, String, UAppData> {

    AppApi appApi = new AppApi();
    private ProgressBar pb;
    private TextView tv;
    private Context mContext;
    /**
     * Set from the constructor; when false, the "checking" and "already latest" toasts are
     * suppressed, so a silent check only speaks up when an update exists.
     */
    private boolean mShowToastFlag = true;// 是否弹出Toast
    /**
     * Created in Beginning and read by handler; it stays null until a download starts, hence the
     * null checks before dismissing it.
     */
    private UProgressDialog dialog = null;
    /** 保存路径 */
    private String mDownloadPath = SDCardPath.APK_PATH_CACHE + "tmp.apk";

    /**
     * @param context
     * @param isShowTip 是否弹出Toast
     */
    public UCheckUpdate(Context context, boolean isShowTip) {
        this.mContext = context;
        mShowToastFlag = isShowTip;
    }

    @Override
    protected void onPreExecute() {
        // Another check or download already holds the dialog slot, so this task cancels itself; a
        // cancelled AsyncTask does not deliver onPostExecute, so no second prompt appears.
        if (BaseApplication.isShowingDialog) {
            cancel(true);
        } else {
            if (mShowToastFlag) {
                Toast.makeText(mContext, "正在检查更新", Toast.LENGTH_SHORT).show();
            }
            super.onPreExecute();
        }
    }

    @Override
    protected UAppData doInBackground(Object... params) {
        // Creates the cache directory up front so loadFile can later open mDownloadPath inside it
        // without failing on a missing parent.
        File file = new File(SDCardPath.APK_PATH_CACHE);
        if (!file.exists()) {
            file.mkdirs();
        }
        // 网络获取
        UAppData soft = appApi.versionInfoGet();
        // A null result is read by onPostExecute as "no newer version".
        return soft;
    }

    @Override
    protected void onPostExecute(final UAppData softwareInfoBean) {
        // Checked again because another check may have claimed the flag while this one ran in the
        // background; the flag is set before showMsg so any concurrent check backs off.
        if (!BaseApplication.isShowingDialog) {
            BaseApplication.isShowingDialog = true;
            if (softwareInfoBean != null) {
                showMsg(softwareInfoBean.getUrl(),
                        softwareInfoBean.getAppVersion(),
                        softwareInfoBean.getDescription());
            } else {
                // No dialog will be shown, so the flag is released at once.
                BaseApplication.isShowingDialog = false;
                if (mShowToastFlag) {
                    Toast.makeText(mContext, "您使用的已是最新版本",
                            Toast.LENGTH_SHORT).show();
                }
            }
            super.onPostExecute(softwareInfoBean);
        }
    }

    /**
     * @Description: 弹出新版本提示框
     */
    private void showMsg(final String url, final String vName, final String msg) {

        try {
            final CommonDialog warningDialog = new CommonDialog(mContext,
                    "发现新版本" + vName, msg);
            warningDialog.setSureBtnText("");
            warningDialog.setSureClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Keeps the flag held while the prompt turns into the progress dialog. Any
                    // running UVersionService is stopped before a new download starts, and a
                    // failure to stop it is ignored.
                    BaseApplication.isShowingDialog = true;
                    try {
                        Intent intent = new Intent(mContext,
                                UVersionService.class);
                        mContext.stopService(intent);
                    } catch (Exception e1) {
                    }
                    // false selects the non-forced mode, which adds the background-download
                    // button.
                    Beginning(url, false);
                    warningDialog.dismiss();
                }
            });

            warningDialog.setCancelClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Declining releases the flag so later checks can prompt again.
                    BaseApplication.isShowingDialog = false;
                    warningDialog.dismiss();
                }
            });

            warningDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        BaseApplication.isShowingDialog = false;
                        warningDialog.dismiss();
                    }
                    // Returning false leaves the back key unconsumed; the flag is released and the
                    // dialog dismissed either way.
                    return false;
                }
            });
            warningDialog.setContentGravityLeft();
            warningDialog.setCanceledOnTouchOutside(false);
            // Not cancelable, so only the buttons or the back key handled above close it, and each
            // of those paths resets the flag itself.
            warningDialog.setCancelable(false);
            warningDialog.show();
        } catch (Exception e1) {
            // If building or showing the dialog throws, the flag is released so no later check
            // believes a dialog is still up.
            BaseApplication.isShowingDialog = false;
        }
    }

    /**
     * @param url 下载地址
     * @param isCompellent 强制更新
     */
    public void Beginning(final String url, final boolean isCompellent) {

        dialog = new UProgressDialog(mContext, "版本更新进度提示");
        pb = dialog.getDownPb();
        tv = dialog.getDownProgressTip();
        // For a forced update no button is wired, and with cancel disabled the dialog stays until
        // handler dismisses it on success or failure.
        if (!isCompellent) {
            dialog.setSingleButton();
            dialog.setSureBtnText("后台下载");
            dialog.setSureClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    // Restarts UVersionService so it polls loading_process afresh for the
                    // notification; the dialog closes but the download thread keeps running.
                    Intent intent = new Intent(mContext,
                            UVersionService.class);
                    try {
                        mContext.stopService(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    mContext.startService(intent);
                    dialog.dismiss();
                }
            });
        }
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
        // loadFile does blocking network and file I/O, so it runs on its own thread and talks back
        // only through sendMsg.
        new Thread() {
            @Override
            public void run() {
                loadFile(url);
            }
        }.start();
    }

    /**
     * @param downloadUrl 下载地址
     */
    public void loadFile(String downloadUrl) {
        HttpClient client = new DefaultHttpClient();
        HttpGet request = new HttpGet(downloadUrl);

        try {
            HttpResponse response;
            response = client.execute(request);

            HttpEntity entity = response.getEntity();
            // The content length is negative when the server does not send it; it is kept as a
            // float so the percent division below is not integer division.
            float length = entity.getContentLength();
            InputStream is = entity.getContent();
            FileOutputStream fileOutputStream = null;
            try {
            if (is != null) {
                File file = new File(mDownloadPath);
                // 标记目标文件在退出时删除
                try {
                    file.deleteOnExit();
                } catch (Exception e) {
                }
                fileOutputStream = new FileOutputStream(file);
                byte[] buf = new byte[1024];
                int ch = -1;

                float count = 0;
                // Each chunk of up to 1024 bytes is written and counted. Example: length 2,000,000
                // and count 500,000 give 500000*100/2000000 = 25, sent as a what=1 message. With
                // an unknown length no progress is sent.
                while ((ch = is.read(buf)) != -1) {
                    fileOutputStream.write(buf, 0, ch);
                    count += ch;
                    if (length > 0) {
                        sendMsg(1, (int) (count * 100 / length));
                    }
                }
            }

            fileOutputStream.flush();
            } finally {
            // Streams are closed whether or not the copy succeeded; an exception from the copy
            // still reaches the outer catch, which reports failure.
            if (fileOutputStream != null) {
                fileOutputStream.close();
            }
            if (is != null) {
                is.close();
            }
            }

            File apkFile = new File(mDownloadPath);
            // Only a package with this app's name and an identical signer set goes to the
            // installer; anything else is deleted and reported the same way as an interrupted
            // download.
            if (isSignedLikeThisApp(apkFile)) {
                sendMsg(2, 0);
            } else {
                apkFile.delete();
                sendMsg(-1, 0);
            }

        } catch (Exception e) {
            e.printStackTrace();
            // Any network, I/O or verification exception ends as a what=-1 message, so the dialog
            // is closed and the user told the download stopped.
            sendMsg(-1, 0);
        } finally {
            // Releases the client's connections on every path.
            client.getConnectionManager().shutdown();
        }
    }

    /**
     * 检查安装包与当前应用的包名和签名是否一致
     */
    private boolean isSignedLikeThisApp(File apk) {
        try {
            // Reads the name and signatures straight from the downloaded archive without
            // installing it; a null result means the file could not be parsed as a package.
            PackageManager pm = mContext.getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(
                    apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null
                    || archive.signatures.length == 0
                    || !mContext.getPackageName().equals(archive.packageName)) {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(
                    mContext.getPackageName(), PackageManager.GET_SIGNATURES);
            if (installed.signatures == null) {
                return false;
            }
            // Sets make the comparison independent of order and duplicates; the signer sets must
            // match exactly, so one extra or missing signer fails.
            return new HashSet<Signature>(Arrays.asList(archive.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(installed.signatures)));
        } catch (Exception e) {
            // Any lookup failure counts as not matching.
            return false;
        }
    }

    /**
     * Built with the no-argument constructor, so it binds to the Looper of the thread that
     * constructs UCheckUpdate; that thread must have one, normally the main thread, for the UI
     * updates below. Messages: 1 means a percent in arg1, 2 a verified download, -1 a failure.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (!Thread.currentThread().isInterrupted()) {
                switch (msg.what) {
                    case 1:
                        pb.setProgress(msg.arg1);
                        // Published in BaseApplication so UVersionService, which polls it, can
                        // mirror progress in the notification after the dialog is sent to the
                        // background.
                        BaseApplication.loading_process = msg.arg1;
                        tv.setText("已为您加载了：" + BaseApplication.loading_process
                                + "%");
                        break;
                    case 2:
                        // 下载完成后，自动安装
                        try {
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        BaseApplication.isShowingDialog = false;
                        // Opens the system installer for the downloaded package in a new task,
                        // then kills this process so the installer can replace the running app.
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setDataAndType(Uri.fromFile(new File(
                                mDownloadPath)),
                                "application/vnd.android.package-archive");
                        mContext.startActivity(intent);
                        android.os.Process.killProcess(android.os.Process
                                .myPid());
                        break;
                    case -1:
                        try {
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Frees the dialog slot so a later check can offer the update again.
                        BaseApplication.isShowingDialog = false;
                        Toast.makeText(mContext, "下载中断", Toast.LENGTH_LONG)
                                .show();
                        break;
                    default:
                        break;
                }
            }
            super.handleMessage(msg);
        }

    };

    /**
     * @param flag 标识
     * @param progress 进度
     */
    private void sendMsg(int flag, int progress) {
        // Carries the kind of event in what and the percent in arg1; callable from the download
        // thread because sending only enqueues the message for handler's thread.
        Message msg = new Message();
        msg.what = flag;
        msg.arg1 = progress;
        handler.sendMessage(msg);
    }

    /**
     * SDCard是否存在
     * @return true 存在 false 不存在
     */
    public boolean sdCardExist() {
        // True only when external storage reports MEDIA_MOUNTED; a read-only mount reports a
        // different state and counts as absent.
        Boolean existFlag = false;
        existFlag = Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
        return existFlag;
    }
}
