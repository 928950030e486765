/*
 * Shows an enlarged copy of an ImageView's drawable in a centred, full-width popup and dims the
 * activity window while the popup is open. Creating an instance shows the popup immediately, so
 * the constructor must run on the UI thread after the activity's layout is attached. The dismiss
 * listener restores full opacity. The activity's layout must contain a view with id parent_ll,
 * which the popup uses as its anchor.
 */
package com.ixtaren.app.deliveryapp.utils;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.ixtaren.app.deliveryapp.R;

public class CodeImgUtil {
    private Activity context;
    private ImageView img;
    public CodeImgUtil(Activity context, ImageView img) {
        this.context=context;
        this.img=img;
        showImgWindow();

    }

    private void showImgWindow() {

        View contentView = LayoutInflater.from(context).inflate(R.layout.pop_code_img, null);

        // The last argument, true, makes the popup focusable, so it takes touches and the Back key
        // until it is dismissed.
        final PopupWindow popupWindow=new PopupWindow(contentView,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT,true);

        ImageView img_code=(ImageView) contentView.findViewById(R.id.iv_max_code_img);
        // Shares the same Drawable object as the source view instead of loading the image again.
        img_code.setImageDrawable(img.getDrawable());
        // A non-null background combined with outside-touchable lets a tap outside the popup
        // dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        contentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // The dimming applies to the whole activity window, so it must be undone on dismiss.
        backgroundAlpha(0.7f);
        popupWindow.showAtLocation((View) context.findViewById(R.id.parent_ll), Gravity.CENTER, 0, 0);

        //添加关闭事件
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Runs for every way of closing, whether by tapping outside, pressing Back or
                // calling dismiss, so the window never stays dimmed.
                backgroundAlpha(1f);
            }
        });
    }
    public void backgroundAlpha(float bgAlpha)
    {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        // Window alpha ranges from 0.0 (fully transparent) to 1.0 (opaque) and affects all of the
        // window's content.
        lp.alpha = bgAlpha; //0.0-1.0
        context.getWindow().setAttributes(lp);
    }

}
