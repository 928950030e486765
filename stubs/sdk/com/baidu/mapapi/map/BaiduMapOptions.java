// Stand-in for the Baidu Map SDK's map view options.
package com.baidu.mapapi.map;

public class BaiduMapOptions {
    public BaiduMapOptions compassEnabled(boolean enabled) {
        return this;
    }

    public BaiduMapOptions zoomControlsEnabled(boolean enabled) {
        return this;
    }

    public BaiduMapOptions scaleControlEnabled(boolean enabled) {
        return this;
    }
}
