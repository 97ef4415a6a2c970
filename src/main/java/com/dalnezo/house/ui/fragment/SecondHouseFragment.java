/*
 * Shows a paged list of second-hand houses that can be narrowed by a search keyword, three tab
 * dropdowns, a "more" filter popup and a sort popup. Every filter change goes through reload,
 * which resets the page and clears items, then calls requestList. requestList turns the selected
 * indices into condition ids and asks SecondHandHouseApi for a page. The reply lands in onSuccess,
 * which appends it to items, the list shared with the adapter, and uses loadMode to finish a
 * refresh or a load-more. The condition lists behind the indices come from FilterApi through
 * onFiltersLoaded.
 */
package com.dalnezo.house.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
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
import com.dalnezo.house.ue.ui.SecondHouseDetailActivity;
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
 * Second-hand house list with a keyword search, three dropdown filters, a "more" filter popup and
 * a sort popup. List results arrive through onSuccess and onFailure; the filter lists are parsed
 * in onFiltersLoaded.
 */
@ContentView(R.layout.fragment_second_house)
public class SecondHouseFragment extends BaseFragment implements FilterView, ResponseListener {
    @ViewInject(R.id.search_input)
    ClearEditText searchInput;
    @ViewInject(R.id.clear_button)
    ImageView clearButton;
    @ViewInject(R.id.area_button)
    DrawableCenterTextView areaButton;
    @ViewInject(R.id.price_button)
    DrawableCenterTextView priceButton;
    @ViewInject(R.id.room_button)
    DrawableCenterTextView roomButton;
    @ViewInject(R.id.more_button)
    DrawableCenterTextView moreButton;
    @ViewInject(R.id.bottom_bar)
    LinearLayout bottomBar;
    @ViewInject(R.id.recycler_view)
    XRecyclerView recyclerView;
    HouseSecondReAdapter adapter;
    SecondHandHouseApi loader;
    FilterApi filterLoader;
    /**
     * One-based page number sent to the loader. reload sets it back to 1, onLoadMore advances it
     * and a failed load-more steps it back.
     */
    int page = 1;
    /**
     * Tells onSuccess which path to take: loadTypeInit for the first load, loadTypeRefresh for a reload or
     * pull-to-refresh, loadTypeLoadMore for load-more.
     */
    int loadMode = 0;
    /**
     * The adapter is built over this list itself, so clearing or appending here, followed by a
     * notify, is what changes the rows on screen.
     */
    List<SecondItemBean> items = new ArrayList<>();
    String keyword = "";
    /**
     * Tab selections index areaConditions, priceConditions and roomConditions. Index 0 is treated
     * as no filter: it sends id 0 and restores the tab's default label.
     */
    int areaIndex = 0;
    int priceIndex = 0;
    int roomIndex = 0;
    /**
     * Selections from the more popup. -1 means none, and any other value, including 0, indexes the
     * matching condition list.
     */
    int areaSizeIndex = -1;
    int yearIndex = -1;
    int floorIndex = -1;
    int usageIndex = -1;
    int decorationIndex = -1;
    int moreIndex = -1;
    /**
     * One-based: it is the chosen position in sortConditions plus one, so 1 means the first sort
     * entry. It is sent to the loader as it stands.
     */
    int sortIndex = 1;
    int spareIndex = 0;
    String spareText = "";
    boolean firstLoad = true;
    /**
     * The array order fixes the value sent: the entry at position i becomes sortIndex i + 1.
     */
    String sortNames[] = {"最新发布", "总价从高到低", "总价从低到高", "单价从高到低", "单价从低到高"};
    List<Condition> areaConditions = new ArrayList<>();
    List<Condition> priceConditions = new ArrayList<>();
    List<Condition> roomConditions = new ArrayList<>();
    List<Condition> sortConditions = new ArrayList<>();
    List<Condition> yearConditions = new ArrayList<>();
    List<Condition> usageConditions = new ArrayList<>();
    List<Condition> areaSizeConditions = new ArrayList<>();
    List<Condition> floorConditions = new ArrayList<>();
    List<Condition> decorationConditions = new ArrayList<>();
    int popupInitCount = 0;
    /**
     * Row count of the loadTypeInit response, taken as the full page size. A load-more page
     * shorter than this ends paging.
     */
    int firstPageSize = 0;
    ConditionPopup areaPopup;
    ConditionPopup pricePopup;
    ConditionPopup roomPopup;
    SingleChoicePopup sortPopup;
    ConditionFilterPopup morePopup;
    @Override
    public void initData(Bundle savedInstanceState) {
        TitleBarHelper.setViewTitle(rootView, "二手房");
        clearButton.setVisibility(View.GONE);
        // This local shadows the field. The field keeps its empty default unless the intent
        // carries a non-empty search name.
        String keyword = activity.getIntent().getStringExtra("search_name");
        if(!TextUtils.isEmpty(keyword)){
            searchInput.setText(keyword);
            this.keyword = keyword;
        }
        // Set before requestList() so the first onSuccess takes the loadTypeInit branch.
        loadMode = Constants.loadTypeInit;

        initRecycler();
        initSortConditions();

        loader = new SecondHandHouseApi(activity, this);
        filterLoader = new FilterApi(activity, this);
        // The filter lists are requested next to the first page. The first requestList reads no
        // selection indices, so it does not need these lists.
        filterLoader.fetchFilterList();

        setListeners();

        requestList();
    }

    private void setListeners() {
        searchInput.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Reacts only to the key-up of Enter, so one press reloads once. Every other key
                // event returns false and is passed on.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) { //修改回车键功能
                    keyword = searchInput.getText().toString().trim();
                    reload();
                    return true;
                }
                return false;
            }
        });

        // Only the keyword field is reset here, and the list is reloaded with an empty keyword.
        searchInput.setDrawableRightListener(new ViewClickCallback() {
            @Override
            public void onViewClick(View view) {
                keyword = "";
                reload();
            }
        });
    }

    /**
     * Creates the adapter before any data arrives, over the still-empty items list, so adapter is
     * non-null once initData has run.
     */
    void initRecycler() {
        LinearLayoutManagerWrapper layoutManager = new LinearLayoutManagerWrapper(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new RecycleViewDivider(activity, LinearLayoutManager.HORIZONTAL, 1, getResources().getColor(R.color.bg_line), true, true));

        recyclerView.setLoadingMoreProgressStyle(7);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                Log.i("tag", "refresh!!!!!!!!!!!!!" + loadMode);
                loadMode = Constants.loadTypeRefresh;
                reload();
            }

            @Override
            public void onLoadMore() {
                loadMode = Constants.loadTypeLoadMore;
                // The page is advanced before the request is sent. If the request fails, onFailure
                // undoes this so the same page is asked for again.
                page++;
                requestList();
            }
        });
        adapter = new HouseSecondReAdapter(items,activity, new OnViewPositionClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                UiUtils.logInfo("current pos:" + position);
                Intent intent = new Intent(activity, SecondHouseDetailActivity.class);
                // position indexes items, so the adapter and this list must stay in the same
                // order.
                intent.putExtra("sn", items.get(position).getSn());
                startActivity(intent);
            }
        });

        recyclerView.setAdapter(adapter);

    }

    /**
     * Resets only the five more-popup filters and their tab style. The area, price and room tabs
     * and the sort choice are left as they are.
     */
    void resetFilterIndices() {
        areaSizeIndex = -1;
        yearIndex = -1;
        floorIndex = -1;
        usageIndex = -1;
        decorationIndex = -1;
        moreIndex = -1;
        UiUtils.setTabStyle(activity, false, moreButton);
    }

    /**
     * Resets paging and sets loadMode to loadTypeRefresh so onSuccess ends the refresh. Load-more is
     * re-enabled here because a short loadTypeLoadMore page turns it off.
     */
    final void reload() {
        page = 1;
        loadMode = Constants.loadTypeRefresh;
        // Clearing and notifying before the request empties the list at once, so no stale rows
        // stay on screen until the reply comes. It also keeps adapter positions in step with
        // items.
        items.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        // Load-more is turned back on because a new filter may have more pages.
        recyclerView.setLoadingMoreEnabled(true);
        requestList();
    }

    public void clearFilters() {
        // Acts only if the search box text, a tab index or one of the five more filters holds a
        // value. If none does, nothing is reset and no reload is made.
        if (!searchInput.getText().toString().trim().equals("") || areaIndex != 0 || priceIndex != 0 || roomIndex != 0 || areaSizeIndex != -1 || yearIndex != -1 || floorIndex != -1 || usageIndex != -1 || decorationIndex != -1) {
            keyword = "";
            searchInput.setText(keyword);
            // Unchecks the old choice in each tab list so a popup built again later does not show
            // it as selected. Index 0 is the no-filter entry, so it is skipped.
            if (areaIndex > 0)
                areaConditions.get(areaIndex).setChecked(false);
            if (priceIndex > 0)
                priceConditions.get(priceIndex).setChecked(false);
            if (roomIndex > 0)
                roomConditions.get(roomIndex).setChecked(false);
            // The more popup keeps its own selection state, so it is reset through the popup and
            // not through the index fields alone.
            if (morePopup!=null)
                morePopup.reset();
            // sortIndex is one-based, the condition list is zero-based
            if (sortIndex > 1)
                sortConditions.get(sortIndex - 1).setChecked(false);

            areaIndex = 0;
            priceIndex = 0;
            roomIndex = 0;
            resetFilterIndices();
            sortIndex = 1;
            reload();
            areaButton.setText("区域");
            UiUtils.setTabStyle(activity, false, areaButton);
            priceButton.setText("价格");
            UiUtils.setTabStyle(activity, false, priceButton);
            roomButton.setText("房型");
            UiUtils.setTabStyle(activity, false, roomButton);
        }

    }
    void requestList(){
        // Zero is the value sent for every filter that has no selection, including the whole first
        // request.
        int area = 0, price = 0, room = 0, areaSize = 0, year = 0, floor = 0, usage = 0, decoration = 0;
        UiUtils.logInfo("type: "+loadMode);
        showLoading(true, getResources().getString(R.string.load_tip));
        // the first request is sent without filter ids
        if (firstLoad) {
            // Because this flag is cleared on the first call, every later request reads the
            // selected indices. Those indices index the lists filled in onFiltersLoaded.
            firstLoad = false;
        } else {
            // Example: areaIndex 2 sends areaConditions.get(2).getId(). An areaIndex of 0 leaves
            // area at 0.
            if (areaIndex > 0)
                area = areaConditions.get(areaIndex).getId();
            if (priceIndex > 0)
                price = priceConditions.get(priceIndex).getId();
            if (roomIndex > 0)
                room = roomConditions.get(roomIndex).getId();

            // The more filters use -1 as none, so index 0 is a real choice here, unlike the tabs.
            if (areaSizeIndex > -1)
                areaSize = areaSizeConditions.get(areaSizeIndex).getId();
            if (yearIndex > -1)
                year = yearConditions.get(yearIndex).getId();
            if (floorIndex > -1)
                floor = floorConditions.get(floorIndex).getId();
            if (usageIndex > -1)
                usage = usageConditions.get(usageIndex).getId();
            if (decorationIndex > -1)
                decoration = decorationConditions.get(decorationIndex).getId();
        }
        loader.loadSecondHandList(page, keyword, area, price, room, areaSize, year, floor, usage, decoration, sortIndex);
    }

    /**
     * Builds one Condition per sort name in array order. The sort popup shows these and reports
     * back a zero-based index.
     */
    void initSortConditions() {
        Condition condition;
        for (int i = 0; i < sortNames.length; i++) {
            condition = new Condition();
            // The first entry starts checked to match the initial sortIndex of 1.
            if (i == 0)
                condition.setChecked(true);
            condition.setName(sortNames[i]);
            sortConditions.add(condition);
        }

    }

    /**
     * xUtils binds clicks on these ids to this method. The sort button has no injected field and
     * is reached only through its id.
     */
    @Event(value = {R.id.area_button, R.id.price_button, R.id.room_button, R.id.more_button, R.id.sort_button})
    private void OnClick(View view) {
        switch (view.getId()) {
            case R.id.area_button:
                showConditionPopup(areaPopup, "", areaConditions, areaButton, 1, areaIndex);
                break;
            case R.id.price_button:
                showConditionPopup(pricePopup, "", priceConditions, priceButton, 2, priceIndex);
                break;
            case R.id.room_button:
                showConditionPopup(roomPopup, "", roomConditions, roomButton, 3, roomIndex);
                break;
            case R.id.more_button:
                if (morePopup == null) {
                    // Built on the first tap from the list references held at that moment.
                    // onFiltersLoaded clears only the three tab popups, so a morePopup built
                    // earlier keeps the lists it was given.
                    morePopup = new ConditionFilterPopup(activity, areaSizeConditions, yearConditions, floorConditions, usageConditions, decorationConditions, new FilterListener() {
                        @Override
                        public void onConfirm(int areaSize, int year, int floor, int usage, int decoration) {
                            // Any negative value from the popup is stored as -1, the none value
                            // that requestList skips.
                            if (areaSize > -1)
                                areaSizeIndex = areaSize;
                            else
                                areaSizeIndex = -1;
                            if (year > -1)
                                yearIndex = year;
                            else
                                yearIndex = -1;
                            if (floor > -1)
                                floorIndex = floor;
                            else
                                floorIndex = -1;
                            if (usage > -1)
                                usageIndex = usage;
                            else
                                usageIndex = -1;

                            if (decoration > -1)
                                decorationIndex = decoration;
                            else
                                decorationIndex = -1;

                            // The more tab is styled as active only while at least one of the five
                            // filters holds a choice.
                            if (areaSize > -1 || year > -1 || floor > -1 || usage > -1 || decoration > -1)
                                UiUtils.setTabStyle(activity, true, moreButton);
                            else
                                UiUtils.setTabStyle(activity, false, moreButton);
                            reload();
                        }

                        @Override
                        public void onReset() {
                            resetFilterIndices();
                            reload();
                        }
                    });

                    morePopup.showAsDropDown(moreButton, 0, 1);
                }else {
                    if (!morePopup.isShowing()){
                        morePopup.showAsDropDown(moreButton, 0, 1);
                    }else {
                        morePopup.dismiss();
                    }
                }

                break;
            case R.id.sort_button:
                if (sortPopup == null) {
                    // Built lazily in the same way. A later tap either shows the kept popup or
                    // closes it if it is already open.
                    sortPopup = new SingleChoicePopup(activity, sortConditions, new SingleChoiceListener() {
                        @Override
                        public void onChoiceSelected(int index) {
                            // Converts the popup's zero-based index to the one-based sortIndex.
                            // Example: the third entry, index 2, gives sortIndex 3.
                            sortIndex = index + 1;
                            reload();
                        }
                    });
                    // Anchored to the bottom bar at the bottom centre of the screen, not dropped
                    // down from a tab like the other popups.
                    sortPopup.showAtLocation(bottomBar, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }else {
                    if (!sortPopup.isShowing()){
                        sortPopup.showAtLocation(bottomBar, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    }else {
                        sortPopup.dismiss();
                    }
                }


                break;
        }
    }

    /**
     * The popup is built from the current condition list and the selected index, so it opens with
     * the existing choice. It is kept in its field: the other tabs' popups are closed first, and a
     * second tap on a tab closes its popup.
     */
    void showConditionPopup(ConditionPopup popup, String hint, List<Condition> conditions, final TextView textView, final int type, int index) {
        UiUtils.logInfo("pop初始值null   " + (popupInitCount) + " type:"+type);
        // Closes any other open tab popup first, so at most one of the three tab dropdowns is
        // shown at a time.
        for (ConditionPopup other : new ConditionPopup[]{areaPopup, pricePopup, roomPopup})
            if (other != null && other != popup && other.isShowing()) other.dismiss();
           // popup is a copy of the field passed in. A new instance must therefore be stored back
           // into the field for its type, or every tap would build another popup.
           if (popup == null) {
            popup = new ConditionPopup(activity, hint, conditions, index, new ConditionListener() {
                @Override
                public void onConditionSelected(int index, String text, boolean up) {
                    // type matches the values passed from OnClick: 1 is area, 2 is price and 3 is
                    // room.
                    switch (type) {
                        case 1:
                            areaIndex = index;
                            // A choice above 0 puts the condition name on the tab and marks it
                            // active. Index 0 brings back the default label and the plain style.
                            if (index > 0)
                                areaButton.setText(areaConditions.get(index).getName());
                            else
                                areaButton.setText("区域");
                            UiUtils.setTabStyle(activity, index > 0, areaButton);
                            break;
                        case 2:
                            priceIndex = index;
                            if (index > 0)
                                priceButton.setText(priceConditions.get(index).getName());
                            else
                                priceButton.setText("价格");
                            UiUtils.setTabStyle(activity, index > 0, priceButton);
                            break;
                        case 3:
                            roomIndex = index;
                            if (index > 0)
                                roomButton.setText(roomConditions.get(index).getName());
                            else
                                roomButton.setText("房型");
                            UiUtils.setTabStyle(activity, index > 0, roomButton);
                            break;
                    }
                    // Every selection, including going back to index 0, reloads from page 1 with
                    // the new filter.
                    reload();
                }
            });
            if (type == 1) areaPopup = popup;
            else if (type == 2) pricePopup = popup;
            else roomPopup = popup;
            popup.showAsDropDown(textView, 0, 1);
        } else if (!popup.isShowing()) {
            popup.showAsDropDown(textView, 0, 1);
        } else {
            popup.dismiss();
        }
    }

    @Override
    public void onSuccess(String response) {
        UiUtils.logInfo("return data:" + response);
        dismissLoading();
        // The body is read as a SecondHouseBean, and its data list is this page's rows.
        SecondHouseBean bean = JSON.parseObject(response, SecondHouseBean.class);
        List<SecondItemBean> lists = bean.getData();
        // Appends instead of replacing. reload has already cleared items for a refresh, and a
        // load-more must keep the earlier pages.
        items.addAll(lists);
        UiUtils.logInfo("se listsL"+lists.size() + " "+items.size());
        // loadMode is set before each request: to loadTypeInit in initData, to loadTypeRefresh by
        // reload and pull-to-refresh, and to loadTypeLoadMore by onLoadMore. It picks how the
        // request is finished here.
        if (loadMode == Constants.loadTypeInit) {
            // Only the first load sets firstPageSize. A refresh leaves it unchanged.
            firstPageSize = lists.size();
            if (adapter == null) {
                if (items == null || items.size() == 0) {
                    ToastUtils.show("没有数据");
                }
                adapter = new HouseSecondReAdapter(items, activity, new OnViewPositionClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        UiUtils.logInfo("current pos:" + position);
                        Intent intent = new Intent(activity, SecondHouseDetailActivity.class);
                        intent.putExtra("sn", items.get(position).getSn());
                        startActivity(intent);
                    }
                });
            recyclerView.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
        } else if (loadMode == Constants.loadTypeRefresh) {
            recyclerView.refreshComplete();
            adapter.notifyDataSetChanged();
        } else if (loadMode == Constants.loadTypeLoadMore) {
            recyclerView.loadMoreComplete();
            // Example: a first page of 10 rows makes firstPageSize 10. A load-more page of 6 is
            // then the last, so load-more is turned off, while a page of 10 keeps it on.
            if (lists.size() < firstPageSize) {
                ToastUtils.show("没有更多了....");
                recyclerView.setLoadingMoreEnabled(false);
            } else
                recyclerView.setLoadingMoreEnabled(true);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFailure(String message) {
        // For a loadTypeInit failure only the loading indicator and the toast are handled, and
        // page stays at 1.
        dismissLoading();
        UiUtils.logInfo("list fail:" + message);
        ToastUtils.show(message);
        // A pull-to-refresh must be completed on failure too, or its header keeps spinning; a failed
        // load-more completes its footer and steps the page back so the next scroll asks for it again.
        if (loadMode == Constants.loadTypeRefresh)
            recyclerView.refreshComplete();
        else if (loadMode == Constants.loadTypeLoadMore) {
            page--;
            recyclerView.loadMoreComplete();
        }
    }


    @Override
    public void onFiltersLoaded(String message) {
        // Replaces each list reference with the parsed one. Popups read these fields when they are
        // built, so the tab popups are dropped to be built again from the new lists.
        FilterItem filterItem = JSON.parseObject(message, FilterItem.class);
        areaConditions = filterItem.getArea();
        priceConditions = filterItem.getFyprice();
        roomConditions = filterItem.getFnums();
        // The five more-filter lists are replaced as well. The selection indices are not reset, so
        // they are read against the new lists on the next request.
        areaSizeConditions = filterItem.getMianji();
        yearConditions = filterItem.getFyear();
        floorConditions = filterItem.getFfloor();
        usageConditions = filterItem.getFyongtu();
        decorationConditions = filterItem.getZhuangxiu();
        areaPopup = pricePopup = roomPopup = null;
    }

    @Override
    public void onFiltersFailed(String message) {
        // Only logs the message. The condition lists keep what they held before, which at start
        // are the empty lists from the field initializers.
        UiUtils.logInfo("filter fail:" + message);
    }
}
