/*
 * A title bar corner whose content is a text string, with an optional click listener; TitleUtil
 * shows it as a label.
 */
package com.melvobex.imdemo.im.mvvm.view.widget.titlebar;

import android.view.View;

public class TextCorner extends Corner<String> {

    public TextCorner(String content) {
        setContent(content);
    }

    public TextCorner(String content, View.OnClickListener listener) {
        setContent(content);
        setOnClickListener(listener);
    }
}
