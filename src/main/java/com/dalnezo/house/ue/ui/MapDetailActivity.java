/*
 * Shows one location on an AMap map and, on request, nearby places by category. initViews reads a
 * "lat,lng" string plus name and address from the intent; with a usable pair it runs initMap,
 * which centres the camera at zoom 15 and adds a titled marker with a custom info window. If the
 * intent flag isShow is true, the tabs are filled and each selected tab starts an async nearby
 * search that reports to onPoiSearched, which swaps the map markers for the results. Without the
 * flag the detail layout is hidden and no search runs.
 */
package com.dalnezo.house.ue.ui;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalnezo.house.R;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.dalnezo.house.util.ToastUtils;
import com.dalnezo.house.util.UiUtils;
import com.dalnezo.house.view.PoiMarkerOverlay;
import com.dalnezo.house.view.TitleBarHelper;
import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 地图展示页面
 */
@ContentView(R.layout.map)
public class MapDetailActivity extends BaseActivity implements AMap.OnMarkerClickListener, PoiSearch.OnPoiSearchListener {

	@ViewInject(R.id.map)
	MapView mapView;
	AMap map;

	private MarkerOptions markerOptions;
	private Marker centerMarker;
	private String[] tabNames = {"公交", "医院", "购物", "教育", "美食", "地铁"};
	@ViewInject(R.id.tab_layout)
	SegmentTabLayout tabLayout;
	@ViewInject(R.id.detail_layout)
	LinearLayout detailLayout;

	/**
	 * Set only when the intent coordinates parse; searchPois skips searching while it is null.
	 */
	LatLng center;
	String areaName = "";
	String address = "";
	/**
	 * Same point as center in the form the search API wants, used as the search circle's middle.
	 */
	LatLonPoint centerPoint;
	private PoiResult poiResult;
	PoiSearch poiSearch;
	/**
	 * The most recent query; onPoiSearched drops any result whose query differs from it.
	 */
	private PoiSearch.Query query;
	private int pageNum = 0;
	/**
	 * Draws the current result markers; its markers are removed before a new result set is drawn.
	 */
	private PoiMarkerOverlay poiOverlay;
	private List<PoiItem> poiItems;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mapView.onCreate(savedInstanceState);
	}

	@Override
	public void initViews() {
		TitleBarHelper.setTitleText(this, "地图");
		String lonlat = getIntent().getStringExtra("lonlat");
		if (!TextUtils.isEmpty(lonlat)) {
			// The first part is read as latitude and the second as longitude, so "30.5,114.3"
			// gives latitude 30.5; a part that is not a number makes parseDouble throw
			// NumberFormatException.
			String[] coordinates = lonlat.split(",");
			if (coordinates.length > 1) {
				center = new LatLng(Double.parseDouble(coordinates[0]), Double.parseDouble(coordinates[1]));
				centerPoint = new LatLonPoint(center.latitude, center.longitude);
			} else {
				ToastUtils.show("暂无坐标");
				// Returns before initMap, so the map gets no marker and the tabs stay unfilled.
				return;
			}
			address = getIntent().getStringExtra("address");
			areaName = getIntent().getStringExtra("areaName");
			initMap();
			if (getIntent().getBooleanExtra("isShow", false)) {
				initTabs();
			} else {
				detailLayout.setVisibility(View.GONE);
			}
		} else {
			ToastUtils.show("暂无坐标");
		}
	}

	/**
	 * 初始化AMap对象
	 */
	private void initMap() {
		if (map == null) {
			map = mapView.getMap();
		}
		map.getUiSettings().setZoomControlsEnabled(false);
		map.moveCamera(CameraUpdateFactory.zoomTo(12f));
		map.setOnMarkerClickListener(this);
		addCenterMarker();
	}

	/**
	 * 添加中心标记
	 */
	private void addCenterMarker() {
		// Zoom 15 here replaces the zoom 12 set just before in initMap.
		CameraUpdate update = CameraUpdateFactory.newLatLngZoom(center, 15);
		moveCamera(update);
		markerOptions = new MarkerOptions()
				.icon(BitmapDescriptorFactory.fromResource(R.mipmap.position_red))
				.position(center)
				.title(areaName)
				.snippet(address)
				.draggable(true);
		centerMarker = map.addMarker(markerOptions);
		// The adapter is set before showInfoWindow so the shown window uses the custom layout with
		// title and snippet.
		map.setInfoWindowAdapter(infoWindowAdapter);
		centerMarker.showInfoWindow();
	}

	AMap.InfoWindowAdapter infoWindowAdapter = new AMap.InfoWindowAdapter() {
		@Override
		public View getInfoWindow(Marker marker) {
			// Inflated once and reused for every marker; each call only rewrites the text.
			if (infoWindow == null) {
				infoWindow = LayoutInflater.from(MapDetailActivity.this).inflate(R.layout.infowindow_loading, null);
			}
			renderInfoWindow(marker, infoWindow);
			return infoWindow;
		}

		@Override
		public View getInfoContents(Marker marker) {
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

	/**
	 * 改变可视区域
	 *
	 * @param update
	 */
	private void moveCamera(CameraUpdate update) {
		map.moveCamera(update);
	}

	/**
	 * 初始化选项卡
	 */
	void initTabs() {
		tabLayout.setTabData(tabNames);
		tabLayout.setCurrentTab(0);
		// The first tab is searched at once, because setting the current tab in code does not go
		// through the listener set below.
		searchPois(0);
		tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
			@Override
			public void onTabSelect(int position) {
				UiUtils.logInfo("click+" + position);
				searchPois(position);
			}

			@Override
			public void onTabReselect(int position) {
			}
		});
	}

	/**
	 * marker点击
	 *
	 * @param marker
	 * @return true 事件不继续传播
	 */
	@Override
	public boolean onMarkerClick(Marker marker) {
		// Consumes every marker click, so the map's default marker handling does not run.
		return true;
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

	/**
	 * PoiItem Searched callback
	 *
	 * @param item
	 * @param errorCode
	 */
	@Override
	public void onPoiItemSearched(PoiItem item, int errorCode) {

	}

	/**
	 * Poi Searched callback
	 *
	 * @param result    搜索结果
	 * @param errorCode 搜索错误码
	 */
	@Override
	public void onPoiSearched(PoiResult result, int errorCode) {
		if (errorCode == 1000) {
			if (result != null && result.getQuery() != null) {
				// A tab switch can leave an older search still running; only the result of the
				// latest query is drawn.
				if (result.getQuery().equals(query)) {
					poiResult = result;
					poiItems = poiResult.getPois();
					if (poiItems != null && poiItems.size() > 0) {
						if (poiOverlay != null) {
							poiOverlay.removeMarkers();
						}
						// map.clear also removes the centre marker from addCenterMarker, so it is
						// added again below as a plain icon anchored at its middle, without title
						// or info window.
						map.clear();
						poiOverlay = new PoiMarkerOverlay(getApplicationContext(), map, poiItems);
						poiOverlay.addMarkers();
						poiOverlay.zoomToFit();
						map.addMarker(new MarkerOptions().anchor(0.5f, 0.5f)
								.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.position_red)))
								.position(new LatLng(centerPoint.getLatitude(), centerPoint.getLongitude())));
					} else {
						// Also shown when the result's query matches but has no places.
						String errorText = getResources().getString(R.string.no_result_and_check_net);
						ToastUtils.show(errorText);
					}
				}
			} else {
				String errorText = getResources().getString(R.string.no_result_and_check_net);
				ToastUtils.show(errorText);
			}
		} else {
			// Any code other than 1000 is shown as a raw number.
			ToastUtils.show("errorcode:" + errorCode);
		}
	}

	/**
	 * 按周边搜索
	 *
	 * @param index 选项卡索引
	 */
	private void searchPois(int index) {
		// Every tab starts again at the first page, 0, holding up to 10 places.
		pageNum = 0;//最新页码
		query = new PoiSearch.Query(tabNames[index], "", "");// 第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示poi搜索区域（空字符串代表全国）
		query.setPageSize(10);// 设置每页最多返回多少条poiitem
		query.setPageNum(pageNum);//设置查询页码

		if (center != null) {
			poiSearch = new PoiSearch(this, query);
			poiSearch.setOnPoiSearchListener(this);
			// Limits results to a 3000 metre circle around the centre point.
			poiSearch.setBound(new PoiSearch.SearchBound(centerPoint, 3000, true));//设置搜索区域为以中心点为圆心，其周围3000米范围
			poiSearch.searchPOIAsyn();// 异步搜索
		}
	}
}
