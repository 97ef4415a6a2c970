/*
 * Shows an AMap map with a fixed set of labelled markers and a row of category tabs. initViews
 * sets the title, fills the tabs and then runs initMap, which turns off zoom buttons, registers
 * this activity as marker click listener and draws markers. Each marker click flips the alternate
 * flag and redraws a different fixed point set, then refits the camera around it. The MapView is
 * told of every activity lifecycle step through the overridden callbacks.
 */
package com.dalnezo.house.ue.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dalnezo.house.R;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.dalnezo.house.util.UiUtils;
import com.dalnezo.house.view.TitleBarHelper;
import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.map)
@Deprecated
public class MapActivity extends BaseActivity implements AMap.OnMarkerClickListener {

	@ViewInject(R.id.map)
	MapView mapView;
	/**
	 * Taken from the MapView once and kept; every later map call goes through it.
	 */
	AMap map;

	private MarkerOptions markerOptions;
	private String[] tabNames = {"公交", "医院", "购物", "教育", "美食", "地铁"};
	@ViewInject(R.id.tab_layout)
	SegmentTabLayout tabLayout;
	/**
	 * Mirrors the markers now on the map so fitBounds can build bounds from them; cleared and
	 * refilled on every redraw.
	 */
	List<LatLng> points = new ArrayList<>();
	boolean alternate = false;//为了点击marker后刷新marker，否则需要移动/缩放地图才能触发刷新
	
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The MapView must receive onCreate with the saved state before its map is used.
		mapView.onCreate(savedInstanceState);
	}

	@Override
	public void initViews() {
		TitleBarHelper.setTitleText(this, "地图");
		initTabs();
		initMap();
	}

	/**
	 * 初始化AMap对象
	 */
	private void initMap() {
		if (map == null) {
			map = mapView.getMap();
		}
		map.getUiSettings().setZoomControlsEnabled(false);
		// Starting zoom only; fitBounds in addMarkers moves the camera again right after.
		map.moveCamera(CameraUpdateFactory.zoomTo(12f));
		map.setOnMarkerClickListener(this);
		addMarkers();
	}

	/**
	 * 增标记房屋小区
	 */
	void addMarkers() {
		// Both lists are emptied so a redraw replaces the old markers instead of adding to them.
		points.clear();
		map.clear();
		// Picks one of two fixed sets: 5 points when alternate is true, for example i=2 gives
		// (36.489646, 116.210864), else 9 points, for example i=3 gives (33.089646, 113.480864).
		if (alternate) {
			for (int i = 0; i < 5; i++) {
				LatLng point = new LatLng(36.289646+i/10.0, 114.210864+i);
				points.add(point);
				addMarker(point, i);
			}
		}else {
			for (int i = 0; i < 9; i++) {
				LatLng point = new LatLng(30.089646+i, 110.480864+i);
				points.add(point);
				addMarker(point, i);
			}
		}
		UiUtils.logInfo("points size:" + points.size());
		fitBounds();
	}

	/**
	 * 添加marker标记
	 * @param point
	 * @param i
	 */
	private void addMarker(LatLng point, int i) {
		// Kept in a field, but each call builds a fresh options object for its own point.
		markerOptions = new MarkerOptions().position(point);
		View layout = LayoutInflater.from(getApplicationContext()).inflate(R.layout.marker_view, null);
		TextView textView = layout.findViewById(R.id.marker_text);
		textView.setText("我是小区" + i);
		// The inflated layout is turned into a bitmap so the text label becomes the marker image;
		// a zero-sized or null result leaves the default marker icon.
		BitmapDescriptor descriptor = BitmapDescriptorFactory.fromView(layout);
		if (descriptor != null && descriptor.getHeight() != 0 && descriptor.getWidth() != 0) {
			markerOptions.icon(descriptor);
		}
		map.addMarker(markerOptions);

	}

	/**
	 * 放大到合适的倍数
	 */
	void fitBounds() {
		LatLngBounds.Builder builder = new LatLngBounds.Builder();
		for (int i = 0; i < points.size(); i++) {
			builder.include(points.get(i));
		}
		// Moves the camera so every point lies inside the view with 150 pixels of padding on each
		// side.
		map.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 150));
	}

	AMap.InfoWindowAdapter infoWindowAdapter = new AMap.InfoWindowAdapter() {
		@Override
		public View getInfoWindow(Marker marker) {
			// The window view is inflated once and reused; each request only rewrites its two text
			// fields.
			if (infoWindow == null) {
				infoWindow = LayoutInflater.from(getApplicationContext()).inflate(R.layout.infowindow_loading, null);
			}
			renderInfoWindow(marker, infoWindow);
			return infoWindow;
		}

		@Override
		public View getInfoContents(Marker marker) {
			// Returning null here leaves the whole window to getInfoWindow.
			return null;
		}
	};

	View infoWindow = null;

	public void renderInfoWindow(Marker marker, View view) {
		TextView titleView = view.findViewById(R.id.infowindow_title);
		TextView snippetView = view.findViewById(R.id.infowindow_snippet);
		titleView.setText(marker.getTitle());
		snippetView.setText(marker.getSnippet());
	}

	void initTabs() {
		tabLayout.setTabData(tabNames);
		// Tab selection and reselection do nothing on this screen.
		tabLayout.setCurrentTab(0);
		tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
			@Override
			public void onTabSelect(int position) {
			}

			@Override
			public void onTabReselect(int position) {
			}
		});
	}

	/**
	 * 方法必须重写
	 */
	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}

	/**
	 * 方法必须重写
	 */
	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
	}

	/**
	 * 方法必须重写
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	/**
	 * 方法必须重写
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		// Returning true consumes the click, so the map does not run its own default marker
		// handling.
		alternate = !alternate;
		addMarkers();
		return true;
	}
}
