/*
 * A title bar corner whose content is a drawable resource id, with an optional click listener;
 * TitleUtil shows it as an image.
 */
package com.melvobex.imdemo.im.mvvm.view.widget.titlebar;

import android.view.View;

public class ImageCorner extends Corner<Integer> {
    public ImageCorner(int content) {
        setContent(content);
    }

    public ImageCorner(int content, View.OnClickListener listener) {
        setContent(content);
        setOnClickListener(listener);
    }
}
