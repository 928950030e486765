// Stand-in for the Baidu Map SDK's change of map status.
package com.baidu.mapapi.map;

public class MapStatusUpdate {
}
