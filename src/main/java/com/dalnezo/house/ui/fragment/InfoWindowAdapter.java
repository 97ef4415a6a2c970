/*
 * Supplies the map's marker info window. One view is inflated on first use, kept on the fragment
 * and refilled by renderInfoWindow for every marker; getInfoContents returns null, leaving the
 * whole window to getInfoWindow.
 */
package com.dalnezo.house.ui.fragment;

import android.view.LayoutInflater;
import android.view.View;

import com.dalnezo.house.R;
import com.amap.api.maps.model.Marker;

class InfoWindowAdapter implements com.amap.api.maps.AMap.InfoWindowAdapter {
    final MapFragment mapFragment;

    public InfoWindowAdapter(MapFragment mapFragment) {

        this.mapFragment = mapFragment;
    }

    @Override
    public View getInfoWindow(Marker marker) {

        if (mapFragment.infoWindowView == null) {
            // Inflated with no parent, because the map hosts this window rather than a layout.
            mapFragment.infoWindowView = LayoutInflater.from(mapFragment.getActivity()).inflate(
                    R.layout.bus_pop_layout, null);
        }
        mapFragment.renderInfoWindow(marker, mapFragment.infoWindowView);
        return mapFragment.infoWindowView;

    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }
}
