// Stand-in for the Baidu Map SDK's marker overlay.
package com.baidu.mapapi.map;

import android.os.Bundle;

public class Marker extends Overlay {
    public void setTitle(String title) {
    }

    public void setExtraInfo(Bundle extraInfo) {
    }
}
