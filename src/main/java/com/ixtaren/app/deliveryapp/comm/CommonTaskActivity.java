/*
 * Base activity for screens that run background jobs through the application-wide TaskManager and
 * report the outcome. Subclasses queue work with onAddTask. When onTaskFinish is called, it
 * switches to the UI thread and hides the progress display. On result code 200 it shows a success
 * toast and closes the screen; otherwise it shows the extra data as a message.
 */
package com.ixtaren.app.deliveryapp.comm;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;

import com.ixtaren.app.deliveryapp.MyApplication;
import com.torritor.android.activity.TaskActivity;
import com.torritor.android.tasks.TaskManager;
import com.torritor.android.util.ToastUtils;

public class CommonTaskActivity extends TaskActivity {
    public static final int DIALOG_NOT_LOGIN = 2;
    public static final int DIALOG_WAITING = 1;
    public static final int DIALOG_SESSOPM_EXPIRE = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog;
        switch (id) {
            case DIALOG_WAITING:
                // A cancelable, indeterminate waiting dialog. Any other id falls through to the
                // parent class.
                dialog = ProgressDialog.show(this, null, "    数据加载中...", true, true);
                break;
            default:
                dialog = super.onCreateDialog(id);
                break;
        } //end-switch
        return dialog;
    }

    protected void onAddTask(int requestCode, TaskManager.AsyncTask.IAsyncTask asyncTask, TaskManager.TaskFinishListener taskFinishListener) {
        MyApplication.getTaskManager().addTask(requestCode, asyncTask, taskFinishListener);
    }

    @Override
    public void onTaskFinish(int requestCode, int resultCode, Intent data, Object extraData) {
        // The finish callback may arrive off the main thread, so hiding the progress, showing
        // toasts and finishing are posted with runOnUiThread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideProgress();
                switch (resultCode) {
                    case 200:
                        ToastUtils.shortShow(CommonTaskActivity.this, "成功");
                        finish();
                        break;
                    default:
                        if (extraData != null) {
                            // Any non-null extraData is cast to String here; an object of another
                            // type would throw ClassCastException.
                            String msg = (String) extraData;
                            ToastUtils.longShow(CommonTaskActivity.this, msg);
                        }
                        break;
                }
            }
        });
    }


}
