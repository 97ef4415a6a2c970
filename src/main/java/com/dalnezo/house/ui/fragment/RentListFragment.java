/*
 * Shows a paged rental list with keyword search, three tab filters, a five-field filter popup and
 * a sort popup. initData sets up the recycler and sort options, creates the list request and, for
 * category 0, the filter request, then asks for the first page. Pages come back to onSuccess or
 * onFailure, and filter lists come back to onFiltersLoaded. The page, loadType, rentList and the
 * per-list index fields are shared by all of these. Each search, filter, sort or pull-to-refresh
 * change goes through reloadList, which starts again from page 1 with an empty list.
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
import com.dalnezo.house.entities.AllRentBean;
import com.dalnezo.house.entities.AllRentBeanData;
import com.dalnezo.house.entities.Condition;
import com.dalnezo.house.entities.FilterItem;
import com.dalnezo.house.listener.OnViewPositionClickListener;
import com.dalnezo.house.net.FilterApi;
import com.dalnezo.house.net.RentalListRequest;
import com.dalnezo.house.popup.ConditionFilterPopup;
import com.dalnezo.house.popup.ConditionListener;
import com.dalnezo.house.popup.ConditionPopup;
import com.dalnezo.house.popup.FilterListener;
import com.dalnezo.house.popup.SingleChoiceListener;
import com.dalnezo.house.popup.SingleChoicePopup;
import com.dalnezo.house.ue.adapter.AllRentAdapter;
import com.dalnezo.house.ue.ui.AllrentDetailActivity;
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
 * Rental list screen. With categoryId 0 it loads the filter lists, wires up search and sends
 * filtered list requests. Otherwise it lists by category only. Filter lists arrive through the
 * FilterView callbacks and list pages through the ResponseListener callbacks.
 */
@ContentView(R.layout.common_rent_list_all)
public class RentListFragment extends BaseFragment implements FilterView, ResponseListener {

    @ViewInject(R.id.searchIcon)
    ImageView searchIcon;

    @ViewInject(R.id.search_edit)
    ClearEditText searchEdit;

    @ViewInject(R.id.area_button)
    DrawableCenterTextView areaButton;

    @ViewInject(R.id.price_button)
    DrawableCenterTextView priceButton;

    @ViewInject(R.id.houseType_button)
    DrawableCenterTextView houseTypeButton;

    @ViewInject(R.id.filter_button)
    DrawableCenterTextView filterButton;

    @ViewInject(R.id.bottom_layout)
    LinearLayout bottomLayout;

    @ViewInject(R.id.recycler_view)
    XRecyclerView recyclerView;

    /**
     * Decides how onSuccess updates the view: loadTypeInit is the first load, loadTypeRefresh is a refresh or
     * reload after a filter change, loadTypeLoadMore is load-more.
     */
    int loadType;
    /**
     * 1-based page number. reloadList sets it back to 1, onLoadMore raises it before requesting,
     * and a failed load-more lowers it again in onFailure.
     */
    int page = 1;

    ConditionPopup areaPopup;
    ConditionPopup pricePopup;
    ConditionPopup houseTypePopup;
    SingleChoicePopup sortPopup;
    ConditionFilterPopup filterPopup;

    int pendingCount = 0;

    AllRentAdapter adapter;

    /**
     * Passed to the adapter and never reassigned here. onSuccess appends each page to it, and
     * reloadList clears it before a reload.
     */
    List<AllRentBean> rentList = new ArrayList<>();

    /**
     * For the three tab lists, index 0 means no filter: id 0 is sent and the tab keeps its default
     * label. Index 2, for example, sends areaConditions.get(2).getId().
     */
    int areaIndex = 0;
    int priceIndex = 0;
    int houseTypeIndex = 0;
    /**
     * For the five lists behind the filter popup, -1 means unset, so index 0 there is a real
     * choice whose id is sent.
     */
    int areaSizeIndex = -1;
    int buildYearIndex = -1;
    int floorIndex = -1;
    int usageIndex = -1;
    int decorationIndex = -1;
    // 1-based: position in sortConditions plus one
    int sortIndex = 1;

    String searchName = "";
    /**
     * 0 selects the searchable, filtered list. Any other value lists by category through
     * fetchRentalListByType, and filter data and search handlers are never set up.
     */
    int categoryId = 0;
    String categoryName = "";
    boolean firstLoad = true;

    RentalListRequest rentPresenter;
    FilterApi filterPresenter;

    /**
     * Labels for the sort popup. initSortConditions turns them into sortConditions and checks only
     * the first one.
     */
    String[] sortOptions = {"最新发布", "租房价格从高到低", "租房价格从低到高"};

    /**
     * These start empty and are replaced as whole lists by onFiltersLoaded, so a filter id can
     * only be read once that has run.
     */
    List<Condition> areaConditions = new ArrayList<>();
    List<Condition> priceConditions = new ArrayList<>();
    List<Condition> houseTypeConditions = new ArrayList<>();
    List<Condition> sortConditions = new ArrayList<>();
    List<Condition> buildYearConditions = new ArrayList<>();
    List<Condition> usageConditions = new ArrayList<>();
    List<Condition> areaSizeConditions = new ArrayList<>();
    List<Condition> floorConditions = new ArrayList<>();
    List<Condition> decorationConditions = new ArrayList<>();

    /**
     * Size of the first page, recorded only on the loadTypeInit load and used as the yardstick for
     * detecting the end of the list.
     */
    int firstPageSize = 0;

    @Override
    public void initData(Bundle savedInstanceState) {
        TitleBarHelper.setViewTitle(rootView, "全部租房");
        searchIcon.setVisibility(View.GONE);
        // A search name passed in the intent is copied into both the field and searchName, so the
        // first request is already filtered by it.
        String searchNameIntent = activity.getIntent().getStringExtra("search_name");
        if (!TextUtils.isEmpty(searchNameIntent)) {
            searchEdit.setText(searchNameIntent);
            searchName = searchNameIntent;
        }
        // loadTypeInit makes onSuccess record firstPageSize from the first page.
        loadType = Constants.loadTypeInit;
        // The adapter is created here, before any request, so it already exists when the first
        // page is added to rentList.
        initRecyclerView();
        initSortConditions();
        rentPresenter = new RentalListRequest(activity, this);
        // Only the category-0 list fetches filter lists and binds search input; for other
        // categories the search field has no key or clear handlers.
        if (categoryId == 0) {
            filterPresenter = new FilterApi(activity, this);
            filterPresenter.fetchFilterList();
            bindListeners();
        }
        requestRentList();
    }

    private void bindListeners() {
        searchEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean consumed = true;
                // Enter acts only on key up, so one press runs one search. Every other key returns
                // false, so ordinary typing still reaches the field.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    searchName = searchEdit.getText().toString().trim();
                    reloadList();
                } else {
                    consumed = false;
                }
                return consumed;
            }
        });
        // A tap on the field's right-hand icon empties searchName and reloads the unsearched list.
        searchEdit.setDrawableRightListener(new ViewClickCallback() {
            @Override
            public void onViewClick(View v) {
                searchName = "";
                reloadList();
            }
        });
    }

    void initRecyclerView() {
        LinearLayoutManagerWrapper layoutManager = new LinearLayoutManagerWrapper(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new RecycleViewDivider(activity, LinearLayoutManager.HORIZONTAL, 1, getResources().getColor(R.color.common_bg), true, true));
        recyclerView.setLoadingMoreProgressStyle(7);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                Log.i("tag", "refresh!!!!!!!!!!!!!" + loadType);
                loadType = Constants.loadTypeRefresh;
                reloadList();
            }

            @Override
            public void onLoadMore() {
                // page is raised before the request, so the request asks for the next page.
                loadType = Constants.loadTypeLoadMore;
                page++;
                requestRentList();
            }
        });
        // The item position indexes rentList to find the sn that is handed to the detail screen.
        adapter = new AllRentAdapter(rentList, activity, new OnViewPositionClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                UiUtils.logInfo("current pos:" + position);
                Intent intent = new Intent(activity, AllrentDetailActivity.class);
                intent.putExtra("sn", rentList.get(position).getSn());
                startActivity(intent);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * Clears the five popup selections and removes the filter tab's highlight. The popup's own
     * checked marks are not touched here; resetFilters calls filterPopup.reset for that.
     */
    void resetFilterIndexes() {
        areaSizeIndex = -1;
        buildYearIndex = -1;
        floorIndex = -1;
        usageIndex = -1;
        decorationIndex = -1;
        UiUtils.setTabStyle(activity, false, filterButton);
    }

    /**
     * Clears and redraws at once so old rows disappear before the reply arrives. It turns
     * load-more back on in case a short page had turned it off. loadTypeRefresh then makes
     * onSuccess call refreshComplete.
     */
    final void reloadList() {
        page = 1;
        loadType = Constants.loadTypeRefresh;
        rentList.clear();
        if (null != adapter) {
            adapter.notifyDataSetChanged();
        }
        recyclerView.setLoadingMoreEnabled(true);
        requestRentList();
    }

    /**
     * Returns without reloading when the field is empty and every tab and popup index is already
     * at its default. Otherwise it clears search and filters, sets sort back to the first option
     * and reloads once.
     */
    public void resetFilters() {
        if (searchEdit.getText().toString().trim().equals("") && areaIndex == 0 && priceIndex == 0 && houseTypeIndex == 0
                && areaSizeIndex == -1 && buildYearIndex == -1 && floorIndex == -1 && usageIndex == -1 && decorationIndex == -1) {
            return;
        } else {
            searchName = "";
            searchEdit.setText(searchName);
            // Unchecks the selected entry in each tab list. Index 0 entries are never unchecked
            // here.
            if (areaIndex > 0) areaConditions.get(areaIndex).setChecked(false);
            if (priceIndex > 0) priceConditions.get(priceIndex).setChecked(false);
            if (houseTypeIndex > 0) houseTypeConditions.get(houseTypeIndex).setChecked(false);
            if (filterPopup != null) filterPopup.reset();
            // sortIndex is 1-based, so sortIndex - 1 is the checked position in sortConditions.
            if (sortIndex > 1) sortConditions.get(sortIndex - 1).setChecked(false);
            areaIndex = 0;
            priceIndex = 0;
            houseTypeIndex = 0;
            resetFilterIndexes();
            sortIndex = 1;
            reloadList();
            areaButton.setText("区域");
            UiUtils.setTabStyle(activity, false, areaButton);
            priceButton.setText("价格");
            UiUtils.setTabStyle(activity, false, priceButton);
            houseTypeButton.setText("房型");
            UiUtils.setTabStyle(activity, false, houseTypeButton);
        }
    }

    void requestRentList() {
        UiUtils.logInfo("type: " + loadType);
        // The loading dialog shown here is closed by dismissLoading in onSuccess or onFailure.
        showLoading(true, getResources().getString(R.string.common_list_loading));
        if (categoryId == 0) {
            int areaId = 0;
            int priceId = 0;
            int typeId = 0;
            int areaSizeId = 0;
            int buildYearId = 0;
            int floorId = 0;
            int usageId = 0;
            int decorationId = 0;
            // the first request goes out without filter ids, before the filter lists have arrived
            if (!firstLoad) {
                // Each selected index is turned into that condition's server id at request time.
                // With areaIndex 3, for example, areaConditions.get(3).getId() is sent, and 0 is
                // sent when nothing is selected.
                areaId = areaIndex > 0 ? areaConditions.get(areaIndex).getId() : 0;
                priceId = priceIndex > 0 ? priceConditions.get(priceIndex).getId() : 0;
                typeId = houseTypeIndex > 0 ? houseTypeConditions.get(houseTypeIndex).getId() : 0;
                areaSizeId = areaSizeIndex > -1 ? areaSizeConditions.get(areaSizeIndex).getId() : 0;
                buildYearId = buildYearIndex > -1 ? buildYearConditions.get(buildYearIndex).getId() : 0;
                floorId = floorIndex > -1 ? floorConditions.get(floorIndex).getId() : 0;
                usageId = usageIndex > -1 ? usageConditions.get(usageIndex).getId() : 0;
                decorationId = decorationIndex > -1 ? decorationConditions.get(decorationIndex).getId() : 0;
            } else {
                firstLoad = false;
            }
            // sortIndex goes out 1-based, so the third sort option sends 3.
            rentPresenter.fetchRentalList(page, searchName, areaId, priceId, typeId, areaSizeId,
                    buildYearId, floorId, usageId, decorationId, sortIndex);
        } else {
            // Category lists send only the page, name and id, and ignore search, filters and sort.
            rentPresenter.fetchRentalListByType(page, categoryName, categoryId);
        }
    }

    /**
     * Only name and checked state are set. The first entry is checked to match the default
     * sortIndex of 1.
     */
    void initSortConditions() {
        Condition conItem;
        for (int i = 0; i < sortOptions.length; ++i) {
            conItem = new Condition();
            if (i == 0) conItem.setChecked(true);
            conItem.setName(sortOptions[i]);
            sortConditions.add(conItem);
        }
    }

    /**
     * Bound to these five views through the xUtils Event annotation.
     */
    @Event({R.id.area_button, R.id.price_button, R.id.houseType_button, R.id.filter_button, R.id.sort_button})
    private void OnClick(View v) {
        switch (v.getId()) {
            case R.id.area_button:
                showFilterPopup(areaPopup, "", areaConditions, areaButton, 1, areaIndex);
                break;
            case R.id.price_button:
                showFilterPopup(pricePopup, "", priceConditions, priceButton, 2, priceIndex);
                break;
            case R.id.houseType_button:
                showFilterPopup(houseTypePopup, "", houseTypeConditions, houseTypeButton, 3, houseTypeIndex);
                break;
            case R.id.filter_button:
                // Built lazily on the first tap, from the lists that are current at that moment.
                // Later taps toggle it. onFiltersLoaded does not clear it, so it keeps the lists
                // it was built with.
                if (filterPopup == null) {
                    filterPopup = new ConditionFilterPopup(activity, areaSizeConditions,
                            buildYearConditions, floorConditions, usageConditions, decorationConditions, new FilterListener() {
                        @Override
                        public void onConfirm(int area, int year, int floor, int usage, int decoration) {
                            // Any value below -1 is stored as -1. Area 2 stores 2, and -5 stores
                            // -1.
                            if (area > -1) areaSizeIndex = area;
                            else areaSizeIndex = -1;
                            if (year > -1) buildYearIndex = year;
                            else buildYearIndex = -1;
                            if (floor > -1) floorIndex = floor;
                            else floorIndex = -1;
                            if (usage > -1) usageIndex = usage;
                            else usageIndex = -1;
                            if (decoration > -1) decorationIndex = decoration;
                            else decorationIndex = -1;
                            // The filter tab is highlighted when any one of the five fields is
                            // set.
                            if (area > -1 || year > -1 || floor > -1 || usage > -1 || decoration > -1)
                                UiUtils.setTabStyle(activity, true, filterButton);
                            else UiUtils.setTabStyle(activity, false, filterButton);
                            reloadList();
                        }

                        @Override
                        public void onReset() {
                            // Clears the five indexes and the highlight, then reloads without
                            // those ids.
                            resetFilterIndexes();
                            reloadList();
                        }
                    });
                    filterPopup.showAsDropDown(filterButton, 0, 1);
                } else {
                    if (!filterPopup.isShowing()) {
                        filterPopup.showAsDropDown(filterButton, 0, 1);
                    } else {
                        filterPopup.dismiss();
                    }
                }
                break;
            case R.id.sort_button:
                if (sortPopup == null) {
                    sortPopup = new SingleChoicePopup(activity, sortConditions, new SingleChoiceListener() {
                        @Override
                        public void onChoiceSelected(int index) {
                            // The popup reports a 0-based position and sortIndex is 1-based.
                            // Picking the second option stores 2.
                            sortIndex = index + 1;
                            reloadList();
                        }
                    });
                    // Shown over bottomLayout, anchored at the bottom centre of its window.
                    sortPopup.showAtLocation(bottomLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                } else {
                    if (!sortPopup.isShowing()) {
                        sortPopup.showAtLocation(bottomLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    } else {
                        sortPopup.dismiss();
                    }
                }
                break;
        }
    }

    // position: 1 = area, 2 = price, 3 = house type
    void showFilterPopup(ConditionPopup popup, String title, List<Condition> dataList, TextView textView, final int position, int checkIndex) {
        // Read before dismissPopups runs. Dismissing first would make the tapped popup look
        // closed, so a second tap would reopen it instead of closing it.
        boolean open = popup != null && popup.isShowing();
        // Closes all three tab popups so only one of them shows at a time. The filter and sort
        // popups are left alone.
        dismissPopups();
        if (popup == null) {
            // checkIndex marks the tab's current selection in the new popup.
            popup = new ConditionPopup(activity, title, dataList,
                    checkIndex, new ConditionListener() {
                @Override
                public void onConditionSelected(int index, String condition, boolean multiChoice) {
                    // Index 0 puts back the default label and removes the highlight. Any other
                    // index shows that condition's name and highlights the tab.
                    switch (position) {
                        case 1:
                            areaIndex = index;
                            if (index > 0)
                                areaButton.setText(areaConditions.get(index).getName());
                            else areaButton.setText("区域");
                            UiUtils.setTabStyle(activity, index > 0, areaButton);
                            break;
                        case 2:
                            priceIndex = index;
                            if (index > 0)
                                priceButton.setText(priceConditions.get(index).getName());
                            else priceButton.setText("价格");
                            UiUtils.setTabStyle(activity, index > 0, priceButton);
                            break;
                        case 3:
                            houseTypeIndex = index;
                            if (index > 0)
                                houseTypeButton.setText(houseTypeConditions.get(index).getName());
                            else houseTypeButton.setText("房型");
                            UiUtils.setTabStyle(activity, index > 0, houseTypeButton);
                            break;
                    }
                    // Every selection reloads from page 1, including re-picking the current one.
                    reloadList();
                }
            });
            // Kept in its field, so the next tap on its tab closes it and dismissPopups sees it.
            if (position == 1) areaPopup = popup;
            else if (position == 2) pricePopup = popup;
            else houseTypePopup = popup;
            popup.showAsDropDown(textView, 0, 1);
        } else {
            // open was taken before dismissPopups, so a popup that was showing is closed rather
            // than reopened.
            if (!open) {
                popup.showAsDropDown(textView, 0, 1);
            } else {
                popup.dismiss();
            }
        }
    }

    void dismissPopups() {
        if (areaPopup != null && areaPopup.isShowing()) areaPopup.dismiss();
        if (pricePopup != null && pricePopup.isShowing()) pricePopup.dismiss();
        if (houseTypePopup != null && houseTypePopup.isShowing()) houseTypePopup.dismiss();
    }

    @Override
    public void onSuccess(String s) {
        UiUtils.logInfo("return data:" + s);
        dismissLoading();
        // The whole reply is parsed into AllRentBeanData, and its data list is the page.
        AllRentBeanData data = JSON.parseObject(s, AllRentBeanData.class);
        List<AllRentBean> pageData = data.getData();
        // The page is appended before the branch, so each load type sees it in rentList. On a
        // reload the list was emptied first, so it holds only page 1.
        rentList.addAll(pageData);
        UiUtils.logInfo("rent lists:" + pageData.size() + " " + rentList.size());
        if (loadType == Constants.loadTypeInit) {
            // A first page of 10 rows makes any later load-more page of fewer than 10 end the
            // list. If the first page is empty, firstPageSize is 0, no page is ever shorter and
            // load-more stays on.
            firstPageSize = pageData.size();
            if (adapter == null) {
                adapter = new AllRentAdapter(rentList, activity, new OnViewPositionClickListener() {
                    @Override
                    public void onItemClick(View v, int position) {
                        UiUtils.logInfo("current pos:" + position);
                        Intent intent = new Intent(activity, AllrentDetailActivity.class);
                        intent.putExtra("sn", rentList.get(position).getSn());
                        startActivity(intent);
                    }
                });
                recyclerView.setAdapter(adapter);
            } else adapter.notifyDataSetChanged();
        } else if (loadType == Constants.loadTypeRefresh) {
            // Stops the pull-to-refresh indicator. Filter and search reloads take this path too
            // because reloadList sets loadTypeRefresh.
            recyclerView.refreshComplete();
            adapter.notifyDataSetChanged();
        } else if (loadType == Constants.loadTypeLoadMore) {
            // Closes the load-more footer before deciding whether more pages may follow.
            recyclerView.loadMoreComplete();
            // a page shorter than the first one means the list has ended
            if (pageData.size() < firstPageSize) {
                ToastUtils.show("没有更多了....");
                recyclerView.setLoadingMoreEnabled(false);
            } else recyclerView.setLoadingMoreEnabled(true);
            adapter.notifyDataSetChanged();

        }
    }

    @Override
    public void onFailure(String s) {
        // A failed first load only shows the message, and nothing in the list changes.
        dismissLoading();
        UiUtils.logInfo("list fail:" + s);
        ToastUtils.show(s);
        // The refresh path stops its indicator; a failed load-more completes its footer and steps
        // the page back so the next scroll asks for it again.
        if (loadType == Constants.loadTypeRefresh) recyclerView.refreshComplete();
        else if (loadType == Constants.loadTypeLoadMore) {
            // If page 3 fails, page goes back to 2, and the next onLoadMore raises it to 3 again.
            page--;
            recyclerView.loadMoreComplete();
        }
    }

    @Override
    public void onFiltersLoaded(String result) {
        // Replaces each condition list as a whole. The held indexes are then read against these
        // new lists, and the tab popups are built again from them.
        FilterItem data = JSON.parseObject(result, FilterItem.class);
        areaConditions = data.getArea();
        priceConditions = data.getZfprice();
        houseTypeConditions = data.getFnums();
        areaSizeConditions = data.getMianji();
        buildYearConditions = data.getFyear();
        floorConditions = data.getFfloor();
        usageConditions = data.getFyongtu();
        decorationConditions = data.getZhuangxiu();
        // The filter and sort popups are not cleared here and keep what they were built with.
        areaPopup = pricePopup = houseTypePopup = null;
    }

    /**
     * Only logs. The condition lists stay as they were, which is empty if they never loaded.
     */
    @Override
    public void onFiltersFailed(String errorMessage) {
        UiUtils.logInfo("filter fail:" + errorMessage);
    }

}
