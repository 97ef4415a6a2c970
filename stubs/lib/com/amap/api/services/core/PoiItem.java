// Stand-in for AMap's PoiItem: one place found by the POI search stand-in.
package com.amap.api.services.core;

public class PoiItem {
    private final LatLonPoint latLonPoint;
    private final String title;

    public PoiItem(LatLonPoint latLonPoint, String title) {
        this.latLonPoint = latLonPoint;
        this.title = title;
    }

    public LatLonPoint getLatLonPoint() {
        return latLonPoint;
    }

    public String getTitle() {
        return title;
    }
}
