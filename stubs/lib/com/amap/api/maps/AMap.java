// Stand-in for AMap's AMap: keeps one map view's camera target, markers and listeners and calls the app's listeners; the map is not drawn.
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

    private final MapView view;
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private LatLng target = new LatLng(0, 0);
    private OnMarkerClickListener markerClickListener;
    private OnMapClickListener mapClickListener;
    private InfoWindowAdapter infoWindowAdapter;

    AMap(MapView view) {
        this.view = view;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /** Keeps the camera's target where the update names one. */
    public void moveCamera(CameraUpdate update) {
        if (update.target != null) {
            target = update.target;
        }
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

    /** Called by Marker.showInfoWindow(): shows the view the InfoWindowAdapter gives. */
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

    /** A tap on the map is answered with the camera's target. */
    void mapClicked() {
        if (mapClickListener != null) {
            mapClickListener.onMapClick(target);
        }
    }
}
