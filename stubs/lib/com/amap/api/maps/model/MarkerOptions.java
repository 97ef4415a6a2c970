// Stand-in for AMap's MarkerOptions: what a marker is shown with (icon and texts).
package com.amap.api.maps.model;

public class MarkerOptions {
    private BitmapDescriptor icon;
    private String title;
    private String snippet;

    /** Not used: markers are not placed on this map. */
    public MarkerOptions position(LatLng position) {
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public MarkerOptions snippet(String snippet) {
        this.snippet = snippet;
        return this;
    }

    /** Not used: markers are not dragged on this map. */
    public MarkerOptions draggable(boolean draggable) {
        return this;
    }

    /** Not used: markers are not placed on this map. */
    public MarkerOptions anchor(float u, float v) {
        return this;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }
}
