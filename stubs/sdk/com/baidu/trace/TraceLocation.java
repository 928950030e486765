// Stand-in for the Baidu Trace SDK's track point.
package com.baidu.trace;

public class TraceLocation {
    private double latitude;
    private double longitude;

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /** The points come from the bd09ll location fixes, never raw GPS (1). */
    public int getCoordType() {
        return 0;
    }
}
