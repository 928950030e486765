// Stand-in for the Baidu Location SDK's location fix (bd09ll coordinates).
package com.baidu.location;

public class BDLocation {
    public static final int TypeGpsLocation = 61;
    public static final int TypeOffLineLocation = 66;
    public static final int TypeNetWorkLocation = 161;

    private final double latitude;
    private final double longitude;
    private final float radius;
    private final String addrStr;
    private final Address address;

    BDLocation(double latitude, double longitude, float radius, String addrStr, Address address) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
        this.addrStr = addrStr;
        this.address = address;
    }

    /** The stand-in device always has a fix: a GPS one. */
    public int getLocType() {
        return TypeGpsLocation;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getRadius() {
        return radius;
    }

    public String getAddrStr() {
        return addrStr;
    }

    public Address getAddress() {
        return address;
    }
}
