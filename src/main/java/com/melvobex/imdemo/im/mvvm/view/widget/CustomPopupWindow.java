/*
 * Wraps an Android PopupWindow in a chain of setters. Create it with an Activity, call
 * setContentView, set any options, then call builder and then one of the show methods. builder
 * copies the inflated view and the outsideDismiss flag into the window, so option changes made
 * after builder take effect only if builder runs again. Showing can dim the activity to 0.4 alpha,
 * and the dismiss listener installed by builder restores it to 1.
 */
package com.melvobex.imdemo.im.mvvm.view.widget;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.melvobex.imdemo.im.app.util.ViewUtil;

/**
 * 对popupwindow进行了封装
 */
public class CustomPopupWindow {

    private View view;
    private Activity activity;
    private PopupWindow popupWindow;
    private boolean shouldSetBngAlpha = true;
    private boolean outsideDismiss = true;

    /**
     * Starts at wrap-content size; setMax can widen either dimension.
     */
    public CustomPopupWindow(Activity activity) {
        this.activity = activity;
        popupWindow = new PopupWindow(this.activity);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Must run before builder and getView, which both use the inflated view; it is inflated with
     * no parent.
     */
    public CustomPopupWindow setContentView(int layoutId) {
        view = LayoutInflater.from(activity).inflate(layoutId, null);
        return this;
    }

    public CustomPopupWindow setShouldSetBngAlpha(boolean shouldSetBngAlpha) {
        this.shouldSetBngAlpha = shouldSetBngAlpha;
        return this;
    }

    public CustomPopupWindow setOutsideDismiss(boolean outsideDismiss) {
        this.outsideDismiss = outsideDismiss;
        return this;
    }

    /**
     * A false flag leaves that dimension as it is rather than resetting it to wrap content.
     */
    public CustomPopupWindow setMax(boolean maxWidth, boolean maxHeight) {
        if (maxWidth)
            popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        if (maxHeight)
            popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        return this;
    }

    public CustomPopupWindow builder() {
        popupWindow.setContentView(view);
        popupWindow.setTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // With outsideDismiss true the window takes focus and accepts touches outside it; false
        // turns both off.
        popupWindow.setFocusable(outsideDismiss);
        popupWindow.setOutsideTouchable(outsideDismiss);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ViewUtil.backgroundAlpha(activity, 1f);
            }
        });
        return this;
    }

    /**
     * Replaces the listener set by builder, so the alpha reset to 1 runs only if the given
     * listener does it itself.
     */
    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        popupWindow.setOnDismissListener(listener);
    }

    public View getView(int resource) {
        return view.findViewById(resource);
    }

    public View getView() {
        return view;
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    /**
     * Dimming happens on every show while the flag is true, but the restore on dismiss runs
     * whatever the flag.
     */
    private void setBackgroundAlpha() {
        if (shouldSetBngAlpha) {
            ViewUtil.backgroundAlpha(activity, 0.4f);
        }
    }

    public void showAtLocation(View parent, int gravity, int animationStyle) {
        setBackgroundAlpha();
        popupWindow.setAnimationStyle(animationStyle);
        popupWindow.showAtLocation(parent, gravity, 0, 0);
    }


    public void showAsDropDown(View anchor, int animationStyle) {
        setBackgroundAlpha();
        popupWindow.setAnimationStyle(animationStyle);
        popupWindow.showAsDropDown(anchor, 0, 0);
    }

}
