// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh 1.0.x): pulling its content down at the top calls onRefresh, pulling it up at the end calls onLoadmore.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private final int touchSlop;
    private final int trigger;
    private final ProgressBar spinner;
    private OnRefreshListener refreshListener;
    private OnRefreshLoadmoreListener loadmoreListener;
    private boolean enableLoadmore = true;
    private boolean refreshing;
    private boolean loading;
    private float downY;
    /** 1 while the content is pulled down, -1 while it is pulled up, 0 otherwise. */
    private int pull;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        trigger = (int) (60 * getResources().getDisplayMetrics().density);
        spinner = new ProgressBar(context);
        spinner.setVisibility(GONE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        addView(spinner, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
    }

    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    public RefreshLayout setOnRefreshLoadmoreListener(OnRefreshLoadmoreListener listener) {
        refreshListener = listener;
        loadmoreListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadmore(boolean enable) {
        enableLoadmore = enable;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh(boolean success) {
        refreshing = false;
        if (!loading) spinner.setVisibility(GONE);
        return this;
    }

    @Override
    public RefreshLayout finishLoadmore(boolean success) {
        loading = false;
        if (!refreshing) spinner.setVisibility(GONE);
        return this;
    }

    @Override
    public boolean isRefreshing() {
        return refreshing;
    }

    @Override
    public boolean isLoading() {
        return loading;
    }

    private View content() {
        return getChildAt(0) == spinner ? null : getChildAt(0);
    }

    /** Decides the pull's direction once the finger has moved past the slop. */
    private void decide(float dy) {
        View content = content();
        if (pull != 0 || refreshing || loading || content == null) return;
        if (dy > touchSlop && refreshListener != null && !content.canScrollVertically(-1)) pull = 1;
        else if (dy < -touchSlop && enableLoadmore && loadmoreListener != null && !content.canScrollVertically(1)) pull = -1;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            pull = 0;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            decide(ev.getY() - downY);
        }
        return pull != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dy = ev.getY() - downY;
        View content = content();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pull = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                decide(dy);
                if (pull != 0) content.setTranslationY((pull > 0 ? Math.max(0, dy) : Math.min(0, dy)) / 2);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (content != null) content.setTranslationY(0);
                if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    if (pull > 0 && dy >= trigger) startRefresh();
                    else if (pull < 0 && -dy >= trigger) startLoadmore();
                }
                pull = 0;
                break;
        }
        return true;
    }

    private void showSpinner(int gravity) {
        ((LayoutParams) spinner.getLayoutParams()).gravity = gravity | Gravity.CENTER_HORIZONTAL;
        spinner.setVisibility(VISIBLE);
        spinner.requestLayout();
    }

    private void startRefresh() {
        refreshing = true;
        if (spinner.getParent() != null) showSpinner(Gravity.TOP);
        refreshListener.onRefresh(this);
    }

    private void startLoadmore() {
        loading = true;
        if (spinner.getParent() != null) showSpinner(Gravity.BOTTOM);
        loadmoreListener.onLoadmore(this);
    }
}
