// Stand-in for the Baidu Map SDK's marker image.
package com.baidu.mapapi.map;

public class BitmapDescriptor {
}
