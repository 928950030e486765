// Stand-in for the Baidu Map SDK's map view: plain, a surface and a logo child; markers show as their titles.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class MapView extends FrameLayout {
    private final BaiduMap map = new BaiduMap(this);

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addChildren(context);
    }

    public MapView(Context context, BaiduMapOptions options) {
        super(context);
        addChildren(context);
    }

    private void addChildren(Context context) {
        View surface = new View(context);
        surface.setBackgroundColor(Color.rgb(0xE8, 0xEE, 0xE0));
        addView(surface, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        TextView logo = new TextView(context);
        logo.setText("地图");
        addView(logo, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /** A marker's place on the surface: a label that shows its title. */
    TextView addLabel() {
        TextView label = new TextView(getContext());
        addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return label;
    }

    public BaiduMap getMap() {
        return map;
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onDestroy() {
    }
}
