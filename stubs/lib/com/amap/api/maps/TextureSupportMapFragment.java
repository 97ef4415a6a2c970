// Stand-in for AMap's TextureSupportMapFragment: a support Fragment whose view is a TextureMapView stand-in.
package com.amap.api.maps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class TextureSupportMapFragment extends Fragment {
    private TextureMapView mapView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mapView = new TextureMapView(inflater.getContext());
        mapView.onCreate(savedInstanceState);
        return mapView;
    }

    public AMap getMap() {
        return mapView == null ? null : mapView.getMap();
    }
}
