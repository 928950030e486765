package com.ixtaren.app.deliveryapp.act.view;

import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView whose text is painted with a left-to-right linear gradient.
 */
public class LinearGradientTextView4 extends TextView {
    private static final int START_COLOR = 0xFFFF6A00;
    private static final int END_COLOR = 0xFFE4007F;

    public LinearGradientTextView4(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        getPaint().setShader(new LinearGradient(0, 0, w, 0, START_COLOR, END_COLOR, Shader.TileMode.CLAMP));
    }
}
