/*
 * Operations a title bar helper offers: init with a layout and title, optional status bar
 * handling, corners, title text, visibility, back action, background and title gravity.
 */
package com.melvobex.imdemo.im.mvvm.view.widget.titlebar;

import android.view.View;
import android.widget.LinearLayout;

public interface TitleUtilIF {

    void init(LinearLayout line, String title);

    void init(LinearLayout line, String title, boolean eddition);

    LinearLayout addCorner(Corner corner);

    void removeAllCorner();

    void setTitle(String title);

    void hideTitle();

    void hideBack();

    void setBackClick(View.OnClickListener listener);

    void setBackground(int rid);

    void setTitleGravity(int gravity);

}
