/*
 * Shows a paged, pull-to-refresh list of second-hand houses, narrowed by area, price, room-type,
 * more-filter and sort choices, and opens a detail screen when an item is tapped. initViews reads
 * the intent extras: a non-empty page_title switches to a fixed-list mode driven by page_type and
 * id, which hides the search box and skips loading filter options. Each request goes through
 * requestList to SecondHandHouseApi, and the results come back through onSuccess or onFailure.
 * Filter options come from FilterApi through onFiltersLoaded. Choices are kept as indexes into the
 * condition lists and are turned into ids only when a request is built; every change of keyword,
 * filter or sort goes through reload, which empties the list and asks for page 1 again.
 */
package com.dalnezo.house.ue.ui;

import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.content.Intent;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalnezo.house.R;
import com.dalnezo.house.callback.FilterView;
import com.dalnezo.house.callback.ResponseListener;
import com.dalnezo.house.entities.Condition;
import com.dalnezo.house.entities.FilterItem;
import com.dalnezo.house.entities.SecondHouseBean;
import com.dalnezo.house.entities.SecondItemBean;
import com.dalnezo.house.listener.OnViewPositionClickListener;
import com.dalnezo.house.net.FilterApi;
import com.dalnezo.house.net.SecondHandHouseApi;
import com.dalnezo.house.popup.ConditionFilterPopup;
import com.dalnezo.house.popup.ConditionListener;
import com.dalnezo.house.popup.ConditionPopup;
import com.dalnezo.house.popup.FilterListener;
import com.dalnezo.house.popup.SingleChoiceListener;
import com.dalnezo.house.popup.SingleChoicePopup;
import com.dalnezo.house.ue.adapter.HouseSecondReAdapter;
import com.dalnezo.house.util.Constants;
import com.dalnezo.house.util.LinearLayoutManagerWrapper;
import com.dalnezo.house.util.ToastUtils;
import com.dalnezo.house.util.UiUtils;
import com.dalnezo.house.view.ClearEditText;
import com.dalnezo.house.view.DrawableCenterTextView;
import com.dalnezo.house.view.RecycleViewDivider;
import com.dalnezo.house.view.TitleBarHelper;
import com.dalnezo.house.view.ViewClickCallback;
import com.alibaba.fastjson.JSON;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * The xUtils annotations bind the layout, inject the annotated view fields and route clicks on the
 * listed ids to OnClick.
 */
@ContentView(R.layout.activity_second_house)
public class SecondHouseActivity extends BaseActivity implements FilterView,ResponseListener{

    @ViewInject(R.id.search_edit)
    ClearEditText searchEdit;
    @ViewInject(R.id.search_layout)
    LinearLayout searchLayout;
    @ViewInject(R.id.area_condition)
    DrawableCenterTextView areaText;
    @ViewInject(R.id.price_condition)
    DrawableCenterTextView priceText;
    @ViewInject(R.id.type_condition)
    DrawableCenterTextView typeText;
    @ViewInject(R.id.sort_condition)
    DrawableCenterTextView sortText;
    @ViewInject(R.id.clear_img)
    ImageView clearIcon;
    @ViewInject(R.id.bottom_bar)
    LinearLayout bottomBar;
    @ViewInject(R.id.recycler_view)
    XRecyclerView recyclerView;

    /**
     * Built over the items list; every change to items below is followed by notifyDataSetChanged
     * so the rows match the list.
     */
    HouseSecondReAdapter adapter;

    /**
     * Created on the first tap of their tab and then reused. onFiltersLoaded drops the three tab
     * popups so that they are built again from the new lists.
     */
    ConditionPopup areaPopup, pricePopup, typePopup;
    SingleChoicePopup sortPopup;
    ConditionFilterPopup moreFilterPopup;

    /**
     * pageNo is 1-based. loadType holds one of Constants.loadTypeInit/loadTypeRefresh/loadTypeLoadMore (first load,
     * refresh, load more) and decides how onSuccess finishes the request.
     */
    int pageNo = 1, loadType = 0;
    /**
     * Holds every page loaded so far: reload clears it and onSuccess appends each returned page.
     */
    List<SecondItemBean> items = new ArrayList<>();

    SecondHandHouseApi listPresenter;
    FilterApi filterPresenter;

    /**
     * Sent with every filtered request; it is set from the search_name extra, the search box's
     * Enter key, or emptied by the box's right-side icon.
     */
    String keyword = "";
    /**
     * Position 0 in the area, price and room lists is the "no choice" entry. Any index above 0 is
     * sent as that entry's id; index 0 is sent as id 0.
     */
    int areaIndex = 0, priceIndex = 0, typeIndex = 0;
    /**
     * A value of -1 means the filter is not set and is sent as id 0. sortIndex is the chosen sort
     * position plus one, so its default of 1 matches the first sort option, which initSortOptions
     * marks as checked.
     */
    int areaSizeIndex = -1,yearIndex = -1,floorIndex = -1,usageIndex = -1,decorIndex = -1,sortIndex = 1;

    /**
     * A value of 0 selects the filtered search mode; any other value, taken from the page_type
     * extra, selects the fixed-list request made with pageId.
     */
    int pageType = 0;
    String pageId = "";
    /**
     * The first request may be sent before the filter lists arrive, so requestList sends all
     * filter ids as 0 on that call and clears this flag.
     */
    boolean firstLoad = true;

    /**
     * The order of these labels sets the sort number that is sent: sortIndex is the label's
     * position plus one.
     */
    String [] sortOptions = new String[]{"最新发布","总价从高到低","总价从低到高","单价从高到低","单价从低到高"};
    List<Condition> areaList = new ArrayList<>(),priceList = new ArrayList<>(),roomList = new ArrayList<>(),
            sortList = new ArrayList<>(),yearList = new ArrayList<>(),usageList = new ArrayList<>(),
            areaSizeList = new ArrayList<>(),floorList = new ArrayList<>(),decorList = new ArrayList<>();

    /**
     * firstPageSize stores the size of the first page from the initial load. Later load-more pages
     * shorter than this are taken as the end of the data.
     */
    int popupInitCount = 0,firstPageSize = 0;

    /**
     * The order matters here: loadType is set to init and the adapter and presenters are created
     * before the first requestList. In search mode the filter fetch and the first list request
     * start together, which is why the first request ignores the filter indexes.
     */
    @Override
    public void initViews() {
        String title = getIntent().getStringExtra("page_title");
        // A page title in the intent means a fixed list, so the search controls are hidden and the
        // list is defined by the page_type and id extras.
        if(!TextUtils.isEmpty(title)){
            searchEdit.setVisibility(View.GONE);
            searchLayout.setVisibility(View.GONE);
            clearIcon.setVisibility(View.GONE);
            pageType = getIntent().getIntExtra("page_type",0);
            pageId = getIntent().getStringExtra("id");
        }else{
            title = "二手房";
        }
        TitleBarHelper.setTitleText(this,title);

        // A search term passed in the intent becomes the starting keyword and fills the box, so
        // the first request is already filtered by it.
        String searchName = getIntent().getStringExtra("search_name");
        if(!TextUtils.isEmpty(searchName)){
            searchEdit.setText(searchName);
            keyword = searchName;
        }

        loadType = Constants.loadTypeInit;
        initRecyclerView();
        initSortOptions();
        listPresenter = new SecondHandHouseApi(getApplicationContext(),this);
        // Only the search mode loads filter options and listens for search input; a fixed list
        // shows no filter choices from the server.
        if(pageType == 0){
            filterPresenter = new FilterApi(getApplicationContext(),this);
            filterPresenter.fetchFilterList();
            setSearchListeners();
        }
        requestList();

    }

    /**
     * The key listener acts only on ACTION_UP of Enter. Enter sends both a down and an up event,
     * so this gives one reload per press.
     */
    private void setSearchListeners(){
        searchEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean handled = false;
                if(keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP){
                    keyword = searchEdit.getText().toString().trim();
                    reload();
                    handled = true;
                }
                return handled;
            }
        });
        searchEdit.setDrawableRightListener(new ViewClickCallback() {
            @Override
            public void onViewClick(View view) {
                keyword = "";
                reload();
            }
        });
    }

    /**
     * Pull-to-refresh restarts from page 1 through reload. Load-more moves pageNo forward before
     * requesting, and onFailure moves it back if that page fails.
     */
    void initRecyclerView(){
        LinearLayoutManagerWrapper linearLayoutWrapper = new LinearLayoutManagerWrapper(this);
        linearLayoutWrapper.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutWrapper);
        recyclerView.addItemDecoration(new RecycleViewDivider(
                this, LinearLayoutManager.HORIZONTAL, 1,getResources().getColor(R.color.gray0),true,true));
        recyclerView.setLoadingMoreProgressStyle(7);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                Log.i("tag","refresh!!!!!!!!!!!!!"+loadType);
                loadType = Constants.loadTypeRefresh;
                reload();
            }

            @Override
            public void onLoadMore() {
                loadType = Constants.loadTypeLoadMore;
                pageNo++;
                requestList();
            }
        });

        // The click position i indexes items directly, so it relies on the adapter rows matching
        // items one to one.
        adapter = new HouseSecondReAdapter(items,getApplicationContext(),new OnViewPositionClickListener() {
            @Override
            public void onItemClick(View view,int i) {
                UiUtils.logInfo("current pos:"+i);
                Intent intent = new Intent(getApplicationContext(),SecondHouseDetailActivity.class);
                intent.putExtra("sn",items.get(i).getSn());
                startActivity(intent);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * Clears only the five more-filter choices and removes the highlight from the tab that opens
     * that popup. The area, price and room tabs and the sort choice keep their values.
     */
    void resetFilters(){
        areaSizeIndex = -1;
        yearIndex = -1;
        floorIndex = -1;
        usageIndex = -1;
        decorIndex = -1;
        UiUtils.setTabStyle(getApplicationContext(),false,sortText);
    }

    /**
     * Every reload is marked as a refresh, so onSuccess stops the refresh indicator and redraws
     * the list. Load-more is turned on again because an earlier short page may have turned it off.
     */
    public void reload(){
        pageNo = 1;
        loadType = Constants.loadTypeRefresh;
        items.clear();
        if(adapter != null)adapter.notifyDataSetChanged();
        recyclerView.setLoadingMoreEnabled(true);
        requestList();
    }

    /**
     * Turns the stored indexes into server ids: for example priceIndex 2 sends
     * priceList.get(2).getId(), and an unset filter sends 0. In fixed-list mode only pageId,
     * pageNo and pageType are sent.
     */
    void requestList(){
        UiUtils.logInfo("type: " + loadType);
        showLoading(true, getResources().getString(R.string.loading_info));

        if(pageType == 0) {
            int area = 0, price = 0, room = 0,areaSize = 0,year = 0,floor = 0,usage = 0,decor = 0;
            if (!firstLoad) {
                if (areaIndex > 0) {
                    area = areaList.get(areaIndex).getId();
                }
                if (priceIndex > 0) {
                    price = priceList.get(priceIndex).getId();
                }
                if (typeIndex > 0) {
                    room = roomList.get(typeIndex).getId();
                }

                if (areaSizeIndex > -1) {
                    areaSize = areaSizeList.get(areaSizeIndex).getId();
                }
                if (yearIndex > -1) {
                    year = yearList.get(yearIndex).getId();
                }
                if (floorIndex > -1) {
                    floor = floorList.get(floorIndex).getId();
                }
                if (usageIndex > -1) {
                    usage = usageList.get(usageIndex).getId();
                }
                if (decorIndex > -1) {
                    decor = decorList.get(decorIndex).getId();
                }
            } else {
                firstLoad = false;
            }
            listPresenter.loadSecondHandList(pageNo, keyword, area, price, room,areaSize,year,floor,
                    usage,decor,sortIndex);
        }else{
            listPresenter.loadHouseList(pageId,pageNo,pageType);
        }
    }

    /**
     * Builds one Condition per sort label for SingleChoicePopup, with the first option checked to
     * match the default sortIndex of 1.
     */
    void initSortOptions(){
        for (int i = 0;i < sortOptions.length;i++){
            Condition condition = new Condition();
            if(i == 0){
                condition.setChecked(true);
            }
            condition.setName(sortOptions[i]);
            sortList.add(condition);
        }
    }

    /**
     * Each popup button works as a toggle: the first tap builds and shows its popup, later taps
     * show it if it is hidden or close it if it is open. The sort_condition id opens the
     * more-filter popup, and clear_img opens the sort list.
     */
    @Event({R.id.area_condition,R.id.price_condition,R.id.type_condition,
            R.id.sort_condition,R.id.clear_img})
    private void OnClick(View view){
        switch (view.getId()){
            case R.id.area_condition:
                showPopup(areaPopup,"",areaList,areaText,1,areaIndex);
                break;
            case R.id.price_condition:
                showPopup(pricePopup,"",priceList,priceText,2,priceIndex);
                break;
            case R.id.type_condition:
                showPopup(typePopup,"",roomList,typeText,3,typeIndex);
                break;
            case R.id.sort_condition:
                if(moreFilterPopup == null){
                    moreFilterPopup = new ConditionFilterPopup(this,
                            areaSizeList,
                            yearList,
                            floorList,
                            usageList,
                            decorList, new FilterListener() {
                        @Override
                        public void onConfirm(int areaSize, int year, int floor, int usage,int decor) {
                            // Any negative position from the popup is stored as -1. For example,
                            // -2 becomes -1, which requestList reads as not set.
                            if(areaSize > -1){
                                areaSizeIndex = areaSize;
                            }else{
                                areaSizeIndex = -1;
                            }
                            if(year > -1){
                                yearIndex = year;
                            }else{
                                yearIndex = -1;
                            }
                            if(floor > -1){
                                floorIndex = floor;
                            }else{
                                floorIndex = -1;
                            }
                            if(usage > -1){
                                usageIndex = usage;
                            }else{
                                usageIndex = -1;
                            }
                            if(decor > -1){
                                decorIndex = decor;
                            }else{
                                decorIndex = -1;
                            }
                            // The tab stays highlighted while at least one of the five
                            // more-filters is set.
                            if(areaSize > -1 || year > -1 || floor > -1 || usage > -1 || decor > -1){
                                UiUtils.setTabStyle(getApplicationContext(),true,sortText);
                            }else{
                                UiUtils.setTabStyle(getApplicationContext(),false,sortText);
                            }
                            reload();
                        }

                        @Override
                        public void onReset() {
                            resetFilters();
                            reload();
                        }
                    });
                    moreFilterPopup.showAsDropDown(sortText,0,1);
                }else{
                    if(!moreFilterPopup.isShowing()){
                        moreFilterPopup.showAsDropDown(sortText,0,1);
                    }else{
                        moreFilterPopup.dismiss();
                    }
                }
                break;
            case R.id.clear_img:
                if(sortPopup == null){
                    sortPopup = new SingleChoicePopup(this,sortList, new SingleChoiceListener() {
                        @Override
                        public void onChoiceSelected(int i) {
                            // A tap on the third option gives i = 2, which is stored as sortIndex
                            // 3.
                            sortIndex = i + 1;
                            reload();
                        }
                    });
                    // The sort list is anchored to the bottom bar, not dropped below a tab like
                    // the filter popups.
                    sortPopup.showAtLocation(bottomBar, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }else{
                    if(!sortPopup.isShowing()){
                        sortPopup.showAtLocation(bottomBar, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    }else{
                        sortPopup.dismiss();
                    }
                }
                break;
        }
    }

    /**
     * type selects the tab being updated: 1 area, 2 price, 3 room type. index is the entry shown
     * as selected in the popup. The other tabs' popups are closed first; a second tap on a tab
     * closes its popup.
     */
    void showPopup(ConditionPopup popup,String title,List<Condition> conditions,final TextView view,final int type,int index){
        // popupInitCount is only logged here.
        UiUtils.logInfo("pop初始值null   " + popupInitCount+" type:"+type);
        // Only one tab popup stays open: any other open tab popup is closed before this one is
        // shown.
        for (ConditionPopup other : new ConditionPopup[]{areaPopup, pricePopup, typePopup})
            if (other != null && other != popup && other.isShowing()) other.dismiss();
            // index is used only when the popup is first built. A reused popup keeps the selection
            // it already shows.
            if (popup == null) {
                popup = new ConditionPopup(SecondHouseActivity.this, title, conditions, index,
                        new ConditionListener() {
                            @Override
                            public void onConditionSelected(int pos, String name,
                                                            boolean first) {
                                // type chooses which index and label to update. Position 0 puts
                                // back the tab's default label and removes the highlight; any
                                // other position shows that entry's name.
                                switch (type) {
                                    case 1:
                                        areaIndex = pos;
                                        if (pos > 0) {
                                            areaText.setText(areaList.get(pos)
                                                    .getName());
                                        } else {
                                            areaText.setText("区域");
                                        }
                                        UiUtils.setTabStyle(getApplicationContext(),pos > 0,areaText);
                                        break;
                                    case 2:
                                        priceIndex = pos;
                                        if (pos > 0) {
                                            priceText.setText(priceList.get(pos)
                                                    .getName());
                                        } else {
                                            priceText.setText("价格");
                                        }
                                        UiUtils.setTabStyle(getApplicationContext(),pos > 0,priceText);
                                        break;
                                    case 3:
                                        typeIndex = pos;
                                        if (pos > 0) {
                                            typeText.setText(roomList.get(pos)
                                                    .getName());
                                        } else {
                                            typeText.setText("房型");
                                        }
                                        UiUtils.setTabStyle(getApplicationContext(),pos > 0,typeText);
                                        break;
                                }
                                reload();
                            }
                        });
                // popup is a local copy of the field's reference, so the new popup must be stored
                // back. Without this, a new popup would be built on every tap and the toggle would
                // never close one.
                if (type == 1) areaPopup = popup;
                else if (type == 2) pricePopup = popup;
                else typePopup = popup;
                popup.showAsDropDown(view, 0, 1);
            } else if (!popup.isShowing()) {
                popup.showAsDropDown(view, 0, 1);
            } else {
                popup.dismiss();
            }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Parses the response into a SecondHouseBean and appends its data to items for every load
     * type. The branch on loadType only decides how the list and its indicators are finished.
     */
    @Override
    public void onSuccess(String data) {
        UiUtils.logInfo("return data:" + data);
        dismissLoading();
        List<SecondItemBean> list = JSON.parseObject(data, SecondHouseBean.class).getData();
        items.addAll(list);
        UiUtils.logInfo("se listsL"+ list.size()+" "+items.size());

        // Only the load started from initViews takes this branch, because reload and
        // pull-to-refresh both set the refresh type. This is the only place firstPageSize is
        // recorded.
        if(loadType == Constants.loadTypeInit) {
            firstPageSize = list.size();
            // The adapter is built here only if none exists yet, and a toast is shown when that
            // first result is empty.
            if (adapter == null) {
                if(items == null || items.size() == 0)ToastUtils.show("没有数据");
                adapter = new HouseSecondReAdapter(items, getApplicationContext(), new OnViewPositionClickListener() {
                    @Override
                    public void onItemClick(View view, int i) {
                        UiUtils.logInfo("current pos:" + i);
                        Intent intent = new Intent(getApplicationContext(), SecondHouseDetailActivity.class);
                        intent.putExtra("sn", items.get(i).getSn());
                        startActivity(intent);
                    }
                });
                recyclerView.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
        }else if(loadType == Constants.loadTypeRefresh){
            recyclerView.refreshComplete();
            adapter.notifyDataSetChanged();
        }else if(loadType == Constants.loadTypeLoadMore){
            recyclerView.loadMoreComplete();
            // With firstPageSize 10, a page of 7 shows the end message and turns off load-more. A
            // full page of 10 keeps load-more on.
            if (list.size() < firstPageSize) {
                ToastUtils.show("没有更多了....");
                recyclerView.setLoadingMoreEnabled(false);
            }else{
                recyclerView.setLoadingMoreEnabled(true);
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFailure(String data) {
        // The loading dialog opened by requestList is closed on failure too, before the failure
        // message is shown.
        dismissLoading();
        UiUtils.logInfo("list fail:"+data);
        ToastUtils.show(data);
        // A pull-to-refresh has its indicator stopped on failure; a failed load-more has its footer
        // completed and the page stepped back, so the next scroll asks for it again.
        if(loadType == Constants.loadTypeRefresh)recyclerView.refreshComplete();
        else if(loadType == Constants.loadTypeLoadMore){
            pageNo--;
            recyclerView.loadMoreComplete();
        }
    }

    @Override
    public void onFiltersLoaded(String data) {
        // The filter fetch reports through the FilterView callback. The lists are replaced rather
        // than filled in, so the next requestList reads the new lists. The tab popups are built
        // again from them; the more-filter popup keeps the lists it was given.
        FilterItem filterItem = JSON.parseObject(data,FilterItem.class);
        areaList = filterItem.getArea();
        priceList = filterItem.getFyprice();
        roomList = filterItem.getFnums();
        areaSizeList = filterItem.getMianji();
        yearList = filterItem.getFyear();
        floorList = filterItem.getFfloor();
        usageList = filterItem.getFyongtu();
        decorList = filterItem.getZhuangxiu();
        areaPopup = pricePopup = typePopup = null;
    }

    /**
     * On failure only a log entry is written. The condition lists keep their previous contents
     * (empty if nothing was loaded), and requestList still reads from them.
     */
    @Override
    public void onFiltersFailed(String data) {
        UiUtils.logInfo("filter fail:"+data);
    }
}
