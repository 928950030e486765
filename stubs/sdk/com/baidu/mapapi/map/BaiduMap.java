// Stand-in for the Baidu Map SDK's map controller: plain; markers are shown by their map view as labels.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class BaiduMap {
    public interface OnMapClickListener {
        boolean onMapPoiClick(MapPoi poi);

        void onMapClick(LatLng point);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    private final MapView view;

    BaiduMap(MapView view) {
        this.view = view;
    }

    public void setMyLocationEnabled(boolean enabled) {
    }

    public void setMaxAndMinZoomLevel(float max, float min) {
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
    }

    public void hideInfoWindow() {
    }

    public void setMyLocationData(MyLocationData data) {
    }

    public void animateMapStatus(MapStatusUpdate update) {
    }

    public void setMapStatus(MapStatusUpdate update) {
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.create();
        if (overlay instanceof Marker) {
            ((Marker) overlay).label = view.addLabel();
        }
        return overlay;
    }
}
