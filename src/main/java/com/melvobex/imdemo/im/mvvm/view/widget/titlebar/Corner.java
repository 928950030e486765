package com.melvobex.imdemo.im.mvvm.view.widget.titlebar;

import android.view.View;

/**
 * Title bar corner: its content (a text or an image resource id) and its click listener.
 */
public class Corner<T> {
    private T content;
    private View.OnClickListener onClickListener;

    public T getContent() {
        return content;
    }

    public void setContent(T content) {
        this.content = content;
    }

    public View.OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
}
