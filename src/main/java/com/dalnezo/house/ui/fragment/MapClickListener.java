/*
 * Opens MapDetailActivity when the map is tapped. It passes the place as one "latitude,longitude"
 * string (for example 30.5 and 114.3 give "30.5,114.3"), plus the area name and address. Taps are
 * ignored while the fragment has no location. Only the hed and nhd types, the same ones that get
 * category tabs, add the isShow flag.
 */
package com.dalnezo.house.ui.fragment;

import android.content.Intent;

import com.dalnezo.house.ue.ui.MapDetailActivity;
import com.amap.api.maps.model.LatLng;

class MapClickListener implements com.amap.api.maps.AMap.OnMapClickListener {
    final MapFragment mapFragment;

    public MapClickListener(MapFragment mapFragment) {

        this.mapFragment = mapFragment;
    }

    @Override
    public void onMapClick(LatLng latLng) {

        if (latLng != null && mapFragment.location != null) {
            Intent intent = new Intent(mapFragment.getActivity(), MapDetailActivity.class);
            intent.putExtra("lonlat", mapFragment.location.latitude + "," + mapFragment.location.longitude);
            intent.putExtra("areaName", mapFragment.areaName);
            intent.putExtra("address", mapFragment.address);
            if (mapFragment.type.equals("hed") || mapFragment.type.equals("nhd")) {
                intent.putExtra("isShow", true);
            }
            mapFragment.startActivity(intent);
        }
    }
}
