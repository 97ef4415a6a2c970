/*
 * Lists new houses page by page, with keyword search and area, price and type filter popups.
 * initViews reads the intent: a page_title hides search and filters and stores page_type and id,
 * and a search_name seeds the keyword. Only pageType 0 fetches filter data through FilterApi and
 * sends searches through NewHouseSearchApi. A keyword, clear tap, filter pick or pull refresh goes
 * through reload, which empties the list and asks for page 1 again, while load-more asks for the
 * next page. Replies reach onSuccess or onFailure, which branch on loadMode, and filter data
 * reaches onFiltersLoaded.
 */
package com.dalnezo.house.ue.ui;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalnezo.house.R;
import com.dalnezo.house.callback.FilterView;
import com.dalnezo.house.callback.ResponseListener;
import com.dalnezo.house.entities.Condition;
import com.dalnezo.house.entities.FilterItem;
import com.dalnezo.house.entities.NewHouseBean;
import com.dalnezo.house.entities.NewHouseItemBean;
import com.dalnezo.house.listener.OnViewPositionClickListener;
import com.dalnezo.house.net.FilterApi;
import com.dalnezo.house.net.NewHouseSearchApi;
import com.dalnezo.house.popup.ConditionListener;
import com.dalnezo.house.popup.ConditionPopup;
import com.dalnezo.house.ue.adapter.NewHouseAdapter;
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
 * 新房页面
 */
@ContentView(R.layout.activity_newhouse)
public class NewHouseActivity extends BaseActivity implements FilterView, ResponseListener{
    @ViewInject(R.id.search_edittext)
    ClearEditText searchEdit;
    @ViewInject(R.id.filterBar)
    LinearLayout filterBar;
    @ViewInject(R.id.area_filter)
    DrawableCenterTextView areaFilter;
    @ViewInject(R.id.price_filter)
    DrawableCenterTextView priceFilter;
    @ViewInject(R.id.type_filter)
    DrawableCenterTextView typeFilter;

    @ViewInject(R.id.newhouse_listview)
    XRecyclerView listView;

    NewHouseAdapter adapter;
    NewHouseSearchApi presenter;
    FilterApi filterPresenter;
    ConditionPopup areaPopup;
    ConditionPopup pricePopup;
    ConditionPopup typePopup;
    int pageNo = 1;
    /**
     * loadTypeInit is the first load, loadTypeRefresh a refresh or reload, and loadTypeLoadMore the next page;
     * onSuccess branches on it.
     */
    int loadMode = 0;

    List<NewHouseItemBean> houses = new ArrayList<>();
    /**
     * Sent with every search; set from the search box on Enter and cleared by its clear icon.
     */
    String keyword = "";
    /**
     * Selected positions in the matching condition lists; 0 means the default, unfiltered entry.
     */
    int areaIndex = 0;
    int priceIndex = 0;
    int unusedIndex = 0;
    int typeIndex = 0;
    //页面类型，0 新房
    int pageType = 0;
    String pageId = "";
    /**
     * Makes the first loadData send 0 for all three filters, whatever the indexes hold, and is
     * cleared there.
     */
    boolean firstLoad = true;

    /**
     * Indexed by popup position, so a popup position maps straight to the list entry whose id is
     * sent.
     */
    List<Condition> areaConditions = new ArrayList<>();
    List<Condition> priceConditions = new ArrayList<>();
    List<Condition> typeConditions = new ArrayList<>();


    /**
     * Only logged, in showFilterPopup.
     */
    int initialValue = 0;
    /**
     * Size of the first page from a loadTypeInit reply; later load-more pages shorter than it end
     * paging.
     */
    int lastPageSize = 0;
    @Override
    public void initViews() {
        String title = getIntent().getStringExtra("page_title");
        // A titled page hides search and filters and reads page_type and id instead.
        if(!TextUtils.isEmpty(title)){
            searchEdit.setVisibility(View.GONE);
            filterBar.setVisibility(View.GONE);
            pageType = getIntent().getIntExtra("page_type",0);
            pageId = getIntent().getStringExtra("id");
        }else{
            title = "新房";
        }

        TitleBarHelper.setTitleText(this,title);
        String searchName = getIntent().getStringExtra("search_name");
        if(!TextUtils.isEmpty(searchName)){//带入了搜索词，直接查询结果
            searchEdit.setText(searchName);
            keyword = searchName;
        }

        // Set before setupList and loadData so the first reply takes the init branch in onSuccess.
        loadMode = Constants.loadTypeInit;
        setupList();
        presenter = new NewHouseSearchApi(this.getApplicationContext(),this);
        // Filter data and search setup happen only for pageType 0, the same case in which loadData
        // sends a request.
        if(pageType==0){
            filterPresenter = new FilterApi(this.getApplicationContext(),this);
            filterPresenter.fetchFilterList();
            setupSearch();
        }
        loadData();
    }

    private void setupSearch(){
        searchEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean handled = false;
                // Only the key-up of Enter counts, so one press triggers one reload, not two.
                if((keyCode== KeyEvent.KEYCODE_ENTER)&&(event.getAction()==KeyEvent.ACTION_UP)){
                    keyword = searchEdit.getText().toString().trim();
                    reload();
                    handled = true;
                }
                return handled;
            }
        });
        searchEdit.setDrawableRightListener(new ViewClickCallback(){
            @Override
            public void onViewClick(View view) {
                // Clearing the box drops the keyword and reloads the list without it.
                keyword = "";
                reload();
            }
        });
    }

    void setupList(){
        LinearLayoutManagerWrapper layoutManager = new LinearLayoutManagerWrapper(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        listView.setLayoutManager(layoutManager);
        listView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL,1,getResources().getColor(R.color.house_divider),true,true));
        listView.setLoadingMoreProgressStyle(7);
        listView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                Log.i("tag", "refresh!!!!!!!!!!!!!"+loadMode);
                // reload sets the same mode again; the refresh reply then ends the pull spinner
                // through refreshComplete.
                loadMode = Constants.loadTypeRefresh;
                reload();
            }
            @Override
            public void onLoadMore() {
                loadMode = Constants.loadTypeLoadMore;
                // Advanced before the request; onFailure steps it back if this page fails.
                pageNo = pageNo+1;
                loadData();
            }
        });
        adapter = new NewHouseAdapter(houses, getApplicationContext(), new OnViewPositionClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(getApplicationContext(),NewHouseDetailActivity.class);
                // The detail screen gets the id as a string and the item's title picture url as
                // shareurl.
                intent.putExtra("id",""+houses.get(position).getId());
                intent.putExtra("shareurl",houses.get(position).getTitlepicurl());
                startActivity(intent);
            }
        });
        listView.setAdapter(adapter);
    }

    public void reload(){
        // Every fresh query restarts at page 1 in refresh mode.
        pageNo = 1;
        loadMode = Constants.loadTypeRefresh;
        // Emptied here because onSuccess only appends; without it new results would follow the old
        // rows.
        houses.clear();
        if(adapter!=null){
            adapter.notifyDataSetChanged();
        }
        // Turns load-more back on, since a short page in an earlier query may have switched it
        // off.
        listView.setLoadingMoreEnabled(true);
        loadData();
    }

    void loadData(){
        int area = 0;
        int price = 0;
        int type = 0;
        // Any pageType but 0 leaves this method without sending a request or showing the dialog.
        if(pageType==0){
            showLoading(true,getResources().getString(R.string.loading_list));
            if(!firstLoad){
                // Index 0 is the default entry and sends 0. A higher index must lie inside the
                // matching condition list, which onFiltersLoaded fills.
                if(areaIndex>0){
                    area = areaConditions.get(areaIndex).getId();
                }
                if(priceIndex>0){
                    price = priceConditions.get(priceIndex).getId();
                }
                if(typeIndex>0){
                    type = typeConditions.get(typeIndex).getId();
                }
            }else{
                firstLoad = false;
            }
            // Example: areaIndex 2 sends areaConditions.get(2).getId(), while price and type at 0
            // send 0.
            presenter.searchNewHouses(pageNo,keyword,area,price,type);
        }
    }

    /**
     * xUtils binds clicks on the four filter views here; the constants 1, 2 and 3 tell
     * showFilterPopup which index and label to update, and others_filter does nothing.
     */
    @Event(value = {R.id.area_filter,R.id.price_filter,R.id.type_filter,R.id.others_filter})
    private void OnClick(View view){
        switch (view.getId()){
            case R.id.area_filter:
                showFilterPopup(areaPopup,"",areaConditions,areaFilter,1,areaIndex);
                break;
            case R.id.price_filter:
                showFilterPopup(pricePopup,"",priceConditions,priceFilter,2,priceIndex);
                break;
            case R.id.type_filter:
                showFilterPopup(typePopup,"",typeConditions,typeFilter,3,typeIndex);
                break;
            case R.id.others_filter:
                break;
        }
    }

    /**
     * The popup fields passed in are never assigned in this class, so each tap builds and shows a
     * fresh ConditionPopup, passing the current index.
     */
    void showFilterPopup(ConditionPopup popup, String title, List<Condition> conditions, TextView anchor, final int type, int index){
        UiUtils.logInfo("pop初始值null   "+initialValue+" type:"+type);
        if(popup ==null){
            new ConditionPopup(NewHouseActivity.this,title, conditions, index,new ConditionListener() {
                @Override
                public void onConditionSelected(int position, String conId, boolean multi) {
                    // The chosen position is stored, the label shows the condition's name or, at
                    // 0, its default text for area, price or type, and the tab style marks it
                    // active only above 0.
                    switch (type){
                        case 1:
                            areaIndex = position;
                            if(position>0){
                                areaFilter.setText(areaConditions.get(areaIndex).getName());
                            }else{
                                areaFilter.setText("区域");
                            }
                            UiUtils.setTabStyle(getApplicationContext(),position>0,areaFilter);
                            break;
                        case 2:
                            priceIndex = position;
                            if(position>0){
                                priceFilter.setText(priceConditions.get(priceIndex).getName());
                            }else{
                                priceFilter.setText("价格");
                            }
                            UiUtils.setTabStyle(getApplicationContext(),position>0,priceFilter);
                            break;
                        case 3:
                            typeIndex = position;
                            if(position>0){
                                typeFilter.setText(typeConditions.get(typeIndex).getName());
                            }else{
                                typeFilter.setText("类型");
                            }
                            UiUtils.setTabStyle(getApplicationContext(),position>0,typeFilter);
                            break;
                    }
                    // Every pick reloads from page 1 with the new index.
                    reload();
                }
            }).showAsDropDown(anchor,0,1);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onSuccess(String message) {
        UiUtils.logInfo("return data:"+message);
        dismissLoading();
        NewHouseBean bean = JSON.parseObject(message,NewHouseBean.class);
        List<NewHouseItemBean> list = bean.getData();
        // Every reply is appended; the init state and reload both start from an empty list, so
        // only load-more accumulates pages.
        houses.addAll(list);
        UiUtils.logInfo("se listsL"+list.size()+" "+houses.size());
        // lastPageSize is taken only from the first load, so refreshes keep that page's size as
        // the full-page mark.
        if(loadMode== Constants.loadTypeInit){
            lastPageSize = list.size();
            if(houses==null||houses.size()==0){
                // 显示暂无数据
                ToastUtils.show("暂无数据");
            }
            if(adapter==null){
                adapter = new NewHouseAdapter(houses, getApplicationContext(), new OnViewPositionClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        UiUtils.logInfo("current pos:"+position);
                        Intent intent = new Intent(getApplicationContext(),NewHouseDetailActivity.class);
                        intent.putExtra("id",""+houses.get(position).getId());
                        startActivity(intent);
                    }
                });
                listView.setAdapter(adapter);
            }else{
                adapter.notifyDataSetChanged();
            }
        }else if(loadMode==Constants.loadTypeRefresh){
            // Runs for pull refreshes and for search or filter reloads alike, since reload uses
            // refresh mode.
            listView.refreshComplete();
            adapter.notifyDataSetChanged();
        }else if(loadMode==Constants.loadTypeLoadMore){
            listView.loadMoreComplete();
            // Example: a first page of 10 and a later page of 6 show the no-more toast and disable
            // load-more; with lastPageSize 0 this test never passes.
            if(list.size()<lastPageSize){
                ToastUtils.show("没有更多了....");
                listView.setLoadingMoreEnabled(false);
            }else{
                listView.setLoadingMoreEnabled(true);
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFailure(String message) {
        // The dialog closes on every failure; a failed first load only shows the toast.
        dismissLoading();
        UiUtils.logInfo("list fail:"+message);
        ToastUtils.show(message);
        // A refresh ends its spinner; a failed load-more ends its footer and steps pageNo back.
        if(loadMode == Constants.loadTypeRefresh){
            listView.refreshComplete();
        }else if(loadMode == Constants.loadTypeLoadMore){
            pageNo = pageNo-1;
            listView.loadMoreComplete();
        }
    }

    @Override
    public void onFiltersLoaded(String message) {
        // The filter fetch reports through the FilterView callbacks. This replaces the condition
        // lists; until it arrives they are empty and the popups have nothing to show.
        FilterItem filterItem = JSON.parseObject(message, FilterItem.class);
        // The three lists are replaced, not merged, from the area, lp_avgprice and fyongtu fields
        // of the reply.
        areaConditions = filterItem.getArea();
        priceConditions = filterItem.getLp_avgprice();
        typeConditions = filterItem.getFyongtu();
    }

    @Override
    public void onFiltersFailed(String errMsg) {
        // A failed filter fetch is only logged, leaving the condition lists as they were.
        UiUtils.logInfo("filter fail:"+errMsg);
    }

}
