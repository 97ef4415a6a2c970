/*
 * Places one labelled marker per POI on an AMap map and can frame all of them in the camera.
 * addMarkers builds options per item, attaches the PoiItem to its marker and keeps the marker in a
 * list that removeMarkers walks. zoomToFit builds bounds over the same POI list. The list must be
 * non-null before addMarkers, which calls size on it unchecked.
 */
package com.dalnezo.house.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dalnezo.house.R;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

public class PoiMarkerOverlay {
	private List<PoiItem> poiItems;// 地图上的点
	private AMap map;
	private Context context;
	private ArrayList<Marker> markers = new ArrayList<Marker>();

	public PoiMarkerOverlay(Context context, AMap map, List<PoiItem> poiItems) {
		this.map = map;
		this.poiItems = poiItems;
		this.context = context;
	}

	/**
	 * Each call adds a new marker per item and appends it, so calling twice puts two markers on
	 * every point.
	 */
	public void addMarkers() {
		for (int i = 0; i < poiItems.size(); i++) {
			MarkerOptions op = createMarkerOptions(i);
			Marker marker = map.addMarker(op);
			marker.setObject(poiItems.get(i));
			markers.add(marker);
		}
	}
	
	public void removeMarkers() {
	    for(Marker m : markers){
	        m.remove();
	    }
	}

	public void zoomToFit() {
		// Does nothing for a null or empty list or a missing map; otherwise it jumps the camera,
		// without animation, to bounds padded by 100 pixels.
		if (poiItems != null && poiItems.size() > 0) {
			if (map == null)
				return;
			LatLngBounds bounds = buildBounds();
			map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 100));
		}
	}

	private LatLngBounds buildBounds() {
		LatLngBounds.Builder builder = LatLngBounds.builder();
		for (int i = 0; i < poiItems.size(); i++) {
			builder.include(new LatLng(poiItems.get(i).getLatLonPoint().getLatitude(),
					poiItems.get(i).getLatLonPoint().getLongitude()));
		}
		return builder.build();
	}

	private MarkerOptions createMarkerOptions(int index) {
		MarkerOptions options = new MarkerOptions().position(new LatLng(poiItems.get(index)
				.getLatLonPoint().getLatitude(), poiItems.get(index).getLatLonPoint()
				.getLongitude()));
		// Inflates the marker layout and renders it to a bitmap. That bitmap becomes the icon only
		// when it exists with nonzero size; otherwise the map's default marker is used.
		View layout = LayoutInflater.from(context).inflate(2130968771, null);
		((TextView)layout.findViewById(R.id.map_marker_text)).setText(getItemTitle(index));
		BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory
				.fromView(layout);

		if (bitmapDescriptor != null && bitmapDescriptor.getHeight() != 0
				&& bitmapDescriptor.getWidth() != 0) {
			options.icon(bitmapDescriptor);
		}

		return options;
	}

	/**
	 * Subclasses can override this to change the label text.
	 */
	protected String getItemTitle(int index) {
		return poiItems.get(index).getTitle();
	}
}
