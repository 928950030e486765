// Stand-in for the Baidu Map SDK's overlay on the map.
package com.baidu.mapapi.map;

public class Overlay {
    public void remove() {
    }
}
