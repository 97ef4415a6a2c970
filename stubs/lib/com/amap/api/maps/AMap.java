// Stand-in for AMap's AMap: keeps one map view's camera, markers and listeners and calls the app's listeners; the map is not drawn.
package com.amap.api.maps;

import android.view.View;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {
    public interface OnMarkerClickListener {
        /** Returns true when the click is consumed; else the marker's info window is shown. */
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface InfoWindowAdapter {
        /** The whole info window of the marker, or null to ask getInfoContents. */
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    private static final float MIN_ZOOM = 3;
    private static final float MAX_ZOOM = 20;
    /** Width in dp of the whole world at zoom 0 (Web Mercator). */
    private static final double WORLD_DP = 256;

    private final MapView view;
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private LatLng target = new LatLng(0, 0);
    private float zoom = 10;
    private CameraUpdate pendingFit;
    private OnMarkerClickListener markerClickListener;
    private OnMapClickListener mapClickListener;
    private InfoWindowAdapter infoWindowAdapter;

    AMap(MapView view) {
        this.view = view;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void moveCamera(CameraUpdate update) {
        pendingFit = null;
        if (update.bounds != null) {
            pendingFit = update;
            applyPendingFit();
        }
        if (update.target != null) {
            target = update.target;
        }
        if (!Float.isNaN(update.zoom)) {
            zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, update.zoom));
        }
        view.requestLayout();
    }

    /** Fits the camera to the box asked for, once the view has a size. */
    void applyPendingFit() {
        int width = view.getWidth();
        int height = view.getHeight();
        if (pendingFit == null || width == 0 || height == 0) {
            return;
        }
        CameraUpdate fit = pendingFit;
        pendingFit = null;
        double x0 = mercatorX(fit.bounds.southwest.longitude);
        double x1 = mercatorX(fit.bounds.northeast.longitude);
        double y0 = mercatorY(fit.bounds.southwest.latitude);
        double y1 = mercatorY(fit.bounds.northeast.latitude);
        target = fromMercator((x0 + x1) / 2, (y0 + y1) / 2);
        double scale = WORLD_DP * view.getResources().getDisplayMetrics().density;
        double fitX = Math.max(1, width - 2 * fit.padding) / (Math.abs(x1 - x0) * scale);
        double fitY = Math.max(1, height - 2 * fit.padding) / (Math.abs(y1 - y0) * scale);
        double fitted = Math.log(Math.min(fitX, fitY)) / Math.log(2);
        zoom = (float) Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, fitted));
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        markers.add(marker);
        view.addMarker(marker);
        return marker;
    }

    /** Removes every marker and the info window. */
    public void clear() {
        for (Marker marker : new ArrayList<>(markers)) {
            removeMarker(marker);
        }
    }

    /** Called by Marker.remove(). */
    public void removeMarker(Marker marker) {
        if (markers.remove(marker)) {
            view.removeMarker(marker);
        }
    }

    /** Called by Marker.showInfoWindow(): shows the view the InfoWindowAdapter gives above the marker. */
    public void showInfoWindow(Marker marker) {
        if (!markers.contains(marker) || infoWindowAdapter == null) {
            return;
        }
        View window = infoWindowAdapter.getInfoWindow(marker);
        if (window == null) {
            window = infoWindowAdapter.getInfoContents(marker);
        }
        view.setInfoWindow(marker, window);
    }

    void markerClicked(Marker marker) {
        if (markerClickListener == null || !markerClickListener.onMarkerClick(marker)) {
            showInfoWindow(marker);
        }
    }

    void mapClicked(float x, float y) {
        if (mapClickListener != null) {
            mapClickListener.onMapClick(fromScreen(x, y));
        }
    }

    /** Where a point is on the view, in pixels, with the camera's target at the view's centre. */
    float[] toScreen(LatLng point) {
        double scale = worldPixels();
        return new float[]{
                (float) ((mercatorX(point.longitude) - mercatorX(target.longitude)) * scale + view.getWidth() / 2.0),
                (float) ((mercatorY(point.latitude) - mercatorY(target.latitude)) * scale + view.getHeight() / 2.0)};
    }

    LatLng fromScreen(float x, float y) {
        double scale = worldPixels();
        return fromMercator(mercatorX(target.longitude) + (x - view.getWidth() / 2.0) / scale,
                mercatorY(target.latitude) + (y - view.getHeight() / 2.0) / scale);
    }

    private double worldPixels() {
        return WORLD_DP * view.getResources().getDisplayMetrics().density * Math.pow(2, zoom);
    }

    /** Longitude as a fraction of the world's width, from 0 at 180 degrees west. */
    private static double mercatorX(double longitude) {
        return (longitude + 180) / 360;
    }

    /** Latitude as a fraction of the world's height, from 0 at the top. */
    private static double mercatorY(double latitude) {
        double radians = Math.toRadians(latitude);
        return 0.5 - Math.log(Math.tan(Math.PI / 4 + radians / 2)) / (2 * Math.PI);
    }

    private static LatLng fromMercator(double x, double y) {
        double latitude = Math.toDegrees(2 * Math.atan(Math.exp((0.5 - y) * 2 * Math.PI)) - Math.PI / 2);
        return new LatLng(latitude, x * 360 - 180);
    }
}
