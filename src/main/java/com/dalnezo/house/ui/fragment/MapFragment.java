/*
 * Shows one house's location on an AMap map and, for estate and new-house details, searches nearby
 * places by category. onCreateView inflates the layout, starts the map view and calls
 * initFromArguments. That method reads the type and matching detail bean to set location, areaName
 * and address, then configures the map, sets the click listener and, for hed or nhd, the category
 * tabs. configureMap centres on the house and adds a marker with a custom info window. Each tab
 * choice starts an asynchronous search whose reply in onPoiSearched replaces the markers on the
 * map.
 */
package com.dalnezo.house.ui.fragment;

import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalnezo.house.R;
import com.dalnezo.house.entities.AllRentDetailBean;
import com.dalnezo.house.entities.HouseEstateDetailBean;
import com.dalnezo.house.entities.NewHouseDetailBean;
import com.dalnezo.house.entities.SecondHouseDetailBean;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.TextureSupportMapFragment;
import com.amap.api.maps.UiSettings;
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
import com.flyco.tablayout.SegmentTabLayout;

import java.util.List;

public class MapFragment extends TextureSupportMapFragment implements PoiSearch.OnPoiSearchListener {
    /**
     * The map view from map_layout; aMap is taken from it, not from the base class.
     */
    TextureMapView mapView;
    /**
     * Search centre, set only for hed and nhd when both coordinates exist. Those are the only
     * types that start searches.
     */
    LatLonPoint searchCenter;
    private AMap aMap;
    private MarkerOptions markerOptions;
    private Marker marker;
    /**
     * Rebuilt for every category search.
     */
    PoiSearch poiSearch;
    private static final int circleFillColor = Color.argb(180, 3, 145, 255);
    private static final int circleStrokeColor = Color.argb(10, 0, 0, 180);
    private PoiResult poiResult;
    /**
     * Latest query. A reply is drawn only if its query equals this one, so a late reply for an
     * earlier tab is dropped.
     */
    private PoiSearch.Query poiQuery;
    private PoiMarkerOverlay poiOverlay;// poi图层
    private List<PoiItem> poiItems;// poi数据

    /**
     * Stays null unless a bean supplies both coordinates. While null there is no centre marker, no
     * search, and map taps are ignored.
     */
    LatLng location = null;
    String areaName = "";
    String address = "";
    /**
     * Tab labels that double as search keywords (bus, hospital, shopping, education, food, metro);
     * a tab's position indexes this array.
     */
    private String[] categories = new String[]{"公交", "医院", "购物", "教育", "美食", "地铁"};

    /**
     * Set only to 0, so each search asks for the first page.
     */
    private int pageIndex = 0;
    /**
     * Detail type from the arguments. The branches handle shd, ard, hed and nhd.
     */
    String type = "";
    /**
     * One shared instance, set on the map whenever the centre marker is shown.
     */
    com.amap.api.maps.AMap.InfoWindowAdapter infoWindowAdapter = new InfoWindowAdapter(this);
    /**
     * Info window view, created by InfoWindowAdapter on first use and then reused.
     */
    View infoWindowView = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.map_layout, container, false);
        mapView = (TextureMapView) rootView.findViewById(R.id.map);
        tabContainer = (LinearLayout) rootView.findViewById(R.id.tabContainer);
        categoryTabs = (SegmentTabLayout) rootView.findViewById(R.id.tabs);
        // The map view must get onCreate before initFromArguments calls getMap on it.
        mapView.onCreate(savedInstanceState);
        initFromArguments();
        return rootView;
    }

    private void initFromArguments() {
        Bundle arguments = getArguments();

        // Arguments and their type must be present, or this line throws.
        type = arguments.getString("type");
        if (type.equals("shd")) {
            //这里的是二手房
            SecondHouseDetailBean secondHouseDetailBean = (SecondHouseDetailBean) arguments.getSerializable("shd_data");
            // A missing bean leaves location null and the names empty.
            if (secondHouseDetailBean != null) {
                String latitude = secondHouseDetailBean.getLatitude();
                String longitude = secondHouseDetailBean.getLongitude();
                if (!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude)) {
                    // The coordinates arrive as strings; a non-numeric one throws
                    // NumberFormatException here.
                    location = new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude));
                }
                areaName = secondHouseDetailBean.getXiaoqu_name();
                address = secondHouseDetailBean.getAddress();
            }

        } else if (type.equals("ard")) {//全部租房的
            AllRentDetailBean allRentDetailBean = (AllRentDetailBean) arguments.getSerializable("ard_data");
            if (allRentDetailBean != null) {
                String latitude = allRentDetailBean.getLatitude();
                String longitude = allRentDetailBean.getLongitude();
                if (!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude)) {
                    location = new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude));
                }
                areaName = allRentDetailBean.getXiaoqu_name();
                address = allRentDetailBean.getAddress();
            }
        } else if (type.equals("hed")) {//小区房源的详情
            HouseEstateDetailBean houseEstateDetailBean = (HouseEstateDetailBean) arguments.getSerializable("hed_data");
            if (houseEstateDetailBean != null) {
                String latitude = houseEstateDetailBean.getLatitude();
                String longitude = houseEstateDetailBean.getLongitude();
                if (!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude)) {
                    location = new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude));
                    // Only this type and nhd set searchCenter, matching the types that show tabs.
                    searchCenter = new LatLonPoint(location.latitude, location.longitude);
                }
                areaName = houseEstateDetailBean.getName();
                address = houseEstateDetailBean.getAddress();
            }
        } else if (type.equals("nhd")) {//新房
            NewHouseDetailBean newHouseDetailBean = (NewHouseDetailBean) arguments.getSerializable("nhd_data");
            if (newHouseDetailBean != null) {
                String latitude = newHouseDetailBean.getLatitude();
                String longitude = newHouseDetailBean.getLongitude();
                if (!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude)) {
                    location = new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude));
                    searchCenter = new LatLonPoint(location.latitude, location.longitude);
                }
                areaName = newHouseDetailBean.getName();
                address = newHouseDetailBean.getAddress();
            }
        }
        // One AMap per view: onDestroyView clears it, so a recreated view fetches and configures
        // its map again.
        if (aMap == null) {
            aMap = mapView.getMap();
            configureMap();
        }
        // Set again on each call, replacing any earlier listener.
        aMap.setOnMapClickListener(new MapClickListener(this));
        if (type.equals("hed") || type.equals("nhd")) {
            //显示tabs
            tabContainer.setVisibility(View.VISIBLE);
            setupTabs();
        }
    }

    void setupTabs() {
        categoryTabs.setTabData(categories);
        // Selecting tab 0 and searching it by hand shows results without a tap. The listener is
        // attached afterwards, so this selection cannot start a second search.
        categoryTabs.setCurrentTab(0);
        searchPoisByCategory(0);
        categoryTabs.setOnTabSelectListener(new TabSelectListener(this));
    }

    void searchPoisByCategory(int position) {
        pageIndex = 0;
        String category = categories[position];
        poiQuery = new PoiSearch.Query(category, "", "");
        // At most ten places per search.
        poiQuery.setPageSize(10);// 设置每页最多返回多少条poiitem
        poiQuery.setPageNum(pageIndex);//设置查询页码
        // Without a location nothing is searched. For the two types that get here, searchCenter is
        // set whenever location is.
        if (location != null) {
            poiSearch = new PoiSearch(getActivity(), poiQuery);
            poiSearch.setOnPoiSearchListener(this);
            // Searches within 1000 metres of searchCenter; the true flag asks for results sorted
            // by distance.
            poiSearch.setBound(new PoiSearch.SearchBound(searchCenter, 1000, true));//设置周边搜索的中心点以及区域
            // The reply arrives later in onPoiSearched on this fragment.
            poiSearch.searchPOIAsyn();//开始异步请求
        }
    }

    private void configureMap() {
        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(false);
        // With no location the map keeps its default view and gets no marker.
        if (location != null)
            showCenterMarker();
    }

    private void moveCamera(CameraUpdate update) {
        aMap.moveCamera(update);
    }

    private void showCenterMarker() {
        // Zoom level 15, centred on the house.
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(location, 15);
        moveCamera(cameraUpdate);
        UiUtils.logInfo("poptitle:" + areaName + " " + address);
        markerOptions = new MarkerOptions().icon(BitmapDescriptorFactory
                .fromResource(R.mipmap.start_marker)).position(location).title(areaName).snippet(address)
                .draggable(true);
        marker = aMap.addMarker(markerOptions);
        aMap.setInfoWindowAdapter(infoWindowAdapter);
        // Opens the window at once; InfoWindowAdapter fills it through renderInfoWindow.
        marker.showInfoWindow();
    }


    /**
     * Fills the cached window with the marker's title and snippet, which are areaName and address
     * for the centre marker.
     */
    public void renderInfoWindow(Marker marker, View view) {
        TextView titleView = (TextView) view.findViewById(R.id.popstation_title);
        TextView snippetView = (TextView) view.findViewById(R.id.popStationDesc);
        titleView.setText(marker.getTitle());
        snippetView.setText(marker.getSnippet());

    }

    /**
     * TextureMapView needs every lifecycle call forwarded. It is destroyed in onDestroyView
     * because it belongs to the inflated view, and its map is let go with it.
     */
    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mapView.onDestroy();
        aMap = null;
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int resultCode) {
        // Only code 1000 is treated as success; any other code is toasted as errorcode plus the
        // number.
        if (resultCode == 1000) {
            if (poiResult != null && poiResult.getQuery() != null) {// 搜索poi的结果
                if (poiResult.getQuery().equals(poiQuery)) {// 是否是同一条
                    this.poiResult = poiResult;
                    poiItems = poiResult.getPois();// 取得第一页的poiitem数据，页数从数字0开始
                    if (poiItems != null && poiItems.size() > 0) {
                        // Old place markers are removed, and aMap.clear then also drops the centre
                        // marker, so a new one is added below.
                        if (poiOverlay != null) {
                            poiOverlay.removeMarkers();
                        }
                        aMap.clear();
                        poiOverlay = new PoiMarkerOverlay(getActivity(), aMap, poiItems);
                        poiOverlay.addMarkers();
                        // Frames the places found, replacing the zoom-15 view.
                        poiOverlay.zoomToFit();
                        // Unlike the first centre marker, this one is anchored at its middle and
                        // has no title or snippet.
                        MarkerOptions markerOptions = new MarkerOptions()
                                .anchor(0.5f, 0.5f).icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(
                                        this.getResources(), R.mipmap.start_marker)))
                                .position(new LatLng(searchCenter.getLatitude(), searchCenter.getLongitude()));
                        aMap.addMarker(markerOptions);
                    } else {
                        // An empty page leaves the previous markers on the map and only shows a
                        // toast.
                        ToastUtils.show(getResources().getString(R.string.no_result));
                    }
                }
            } else {
                ToastUtils.show(getResources().getString(R.string.no_result));
            }
        } else {
            ToastUtils.show("errorcode:" + resultCode);
        }

    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int resultCode) {

    }

    /**
     * Assigned in onCreateView. The tab row is made visible only for hed and nhd.
     */
    LinearLayout tabContainer;
    SegmentTabLayout categoryTabs;
}
