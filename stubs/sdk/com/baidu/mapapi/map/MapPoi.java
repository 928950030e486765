// Stand-in for the Baidu Map SDK's clicked map point of interest.
package com.baidu.mapapi.map;

public class MapPoi {
}
