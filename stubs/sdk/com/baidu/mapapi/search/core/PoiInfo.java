// Stand-in for the Baidu Search SDK's place found by a search.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class PoiInfo {
    public String address;
    public String city;
    public LatLng location;
}
