/*
 * Shows a DateTimeWheelDialog as a full-width window and returns the picked value as an activity
 * result. After show(), it changes the window attributes: no horizontal offset, the display height
 * as the vertical offset, full width and wrap-content height. Confirming returns showStr and
 * dateTimeStr with RESULT_OK. Cancelling or any dismissal finishes without setting a result, and
 * onDestroy dismisses the dialog if it still exists.
 */
package com.ixtaren.app.deliveryapp.act.common;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.ixtaren.app.deliveryapp.BaseActivity;
import com.ixtaren.app.deliveryapp.R;

public class DateTimeWheelActivity extends BaseActivity {

    private DateTimeWheelDialog mChooseAreaDialog;

    private DateTimeWheelActivity mInstance;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_choose_time_layout);
        mInstance = this;
        mChooseAreaDialog = new DateTimeWheelDialog(mInstance);
        mChooseAreaDialog.setCanceledOnTouchOutside(true);
        mChooseAreaDialog.show();
        // The window attributes are read after show(), so they are the ones of the dialog's live
        // window.
        Window window = mChooseAreaDialog.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        // The vertical offset is the full display height in pixels.
        wl.y = getWindowManager().getDefaultDisplay().getHeight();
        // 设置窗口宽度为充满全屏
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        // 设置窗口高度为包裹内容
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // 将属性设置给窗体
        mChooseAreaDialog.onWindowAttributesChanged(wl);
        mChooseAreaDialog
                .setAddresskListener(new DateTimeWheelDialog.OnAddressCListener() {

                    @Override
                    public void onSureWithId(String showStr,String  dateTimeStr) {
                        Intent resultIntent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putString("showStr", showStr);
                        bundle.putString("dateTimeStr", dateTimeStr);
                        resultIntent.putExtras(bundle);
                        setResult(Activity.RESULT_OK, resultIntent);
                        mInstance.finish();
                    }

                    @Override
                    public void onCalcel() {
                        mInstance.finish();
                    }
                });
        // Outside touches dismiss the dialog too, since it is cancelable on touch outside. This
        // path ends the activity with the default RESULT_CANCELED unless a confirm has already set
        // RESULT_OK.
        mChooseAreaDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface arg0) {

                mInstance.finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // An exception from dismiss is only printed, so super.onDestroy always runs.
        try {
            if(mChooseAreaDialog!=null) {
                mChooseAreaDialog.dismiss();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        super.onDestroy();
    }
}
