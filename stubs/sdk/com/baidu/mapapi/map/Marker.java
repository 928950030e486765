// Stand-in for the Baidu Map SDK's marker overlay.
package com.baidu.mapapi.map;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

public class Marker extends Overlay {
    TextView label;

    public void setTitle(String title) {
        label.setText(title);
    }

    @Override
    public void remove() {
        if (label.getParent() != null) {
            ((ViewGroup) label.getParent()).removeView(label);
        }
    }

    public void setExtraInfo(Bundle extraInfo) {
    }
}
