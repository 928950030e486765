package com.ixtaren.app.deliveryapp.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

/**
 * 可滚动的标签栏: shows the left arrow while tabs are hidden on the left, the right arrow while tabs
 * are hidden on the right.
 */
public class SyncHorizontalScrollView extends HorizontalScrollView {
    private View mNavLayout;
    private ImageView mLeftArrow;
    private ImageView mRightArrow;

    public SyncHorizontalScrollView(Context context) {
        super(context);
    }

    public SyncHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSomeParam(View navLayout, ImageView leftArrow, ImageView rightArrow, Activity activity) {
        mNavLayout = navLayout;
        mLeftArrow = leftArrow;
        mRightArrow = rightArrow;
        showAndHideArrow();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        showAndHideArrow();
    }

    private void showAndHideArrow() {
        if (mNavLayout == null) {
            return;
        }
        View content = getChildCount() > 0 ? getChildAt(0) : null;
        boolean scrolls = content != null && content.getWidth() > getWidth();
        mLeftArrow.setVisibility(scrolls && getScrollX() > 0 ? View.VISIBLE : View.GONE);
        mRightArrow.setVisibility(scrolls && getScrollX() + getWidth() < content.getWidth() ? View.VISIBLE : View.GONE);
    }
}
