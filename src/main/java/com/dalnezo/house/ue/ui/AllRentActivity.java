/*
 * Shows a paged list of rental listings that the user can narrow with tab filters, a "more" filter
 * panel, a sort menu and a search box, or a fixed list picked by the launching intent. Each user
 * action updates a selection index and calls reloadFirstPage, which clears the shared rentList and
 * calls requestRentList. requestRentList turns those indices into condition ids for
 * RentalListRequest. The answer comes back through onSuccess or onFailure, which append to
 * rentList and close the refresh or load-more indicator according to requestType. FilterApi's
 * answer replaces the condition lists the popups are built from.
 */
package com.dalnezo.house.ue.ui;

import android.content.Intent;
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
 * Views are injected by xUtils from this layout, so they can be used from initViews but not before
 * it runs.
 */
@ContentView(R.layout.rentall_activity)
public class AllRentActivity extends BaseActivity implements FilterView, ResponseListener {
    @ViewInject(R.id.xRefreshView)
    XRecyclerView recyclerView;
    @ViewInject(R.id.searchInput)
    ClearEditText searchInput;
    @ViewInject(R.id.layoutTopBar)
    LinearLayout topBar;
    @ViewInject(R.id.layoutBottomBar)
    LinearLayout bottomBar;
    @ViewInject(R.id.btnArea)
    DrawableCenterTextView areaButton;
    @ViewInject(R.id.btnRentFee)
    DrawableCenterTextView priceButton;
    @ViewInject(R.id.btnRoom)
    DrawableCenterTextView roomTypeButton;
    @ViewInject(R.id.btnAll)
    DrawableCenterTextView moreFilterButton;
    @ViewInject(R.id.btnSort)
    ImageView sortButton;

    AllRentAdapter adapter;
    /**
     * Records which kind of request is in flight, so onSuccess and onFailure know which indicator
     * to close. It holds one value at a time, so it describes only the latest request.
     */
    int requestType;
    /**
     * Page numbers start at 1. onLoadMore raises this before it sends the request, and a failed
     * load-more lowers it again.
     */
    int pageNumber = 1;
    int loadedCount = 0;
    List<AllRentBean> rentList = new ArrayList<>();
    RentalListRequest rentPresenter;

    /**
     * The three tab indices use 0, the first entry of each list, to mean no filter. The five panel
     * indices use -1. sortIndex is the chosen sort row plus one, so the default 1 matches the
     * first row, which starts checked.
     */
    int areaIndex = 0, priceIndex = 0, roomTypeIndex = 0, areaSizeIndex = -1, buildYearIndex = -1, floorIndex = -1, usageIndex = -1, decorationIndex = -1, extraIndex = -1, sortIndex = 1;
    ConditionPopup areaPopup, pricePopup, roomTypePopup;
    SingleChoicePopup sortPopup;
    ConditionFilterPopup moreFilterPopup;
    String keyword = "";
    /**
     * 0 means the filterable list of all rentals. Any other value comes from the intent and
     * selects fetchRentalListByType together with listId.
     */
    int pageType = 0;
    String listId = "";
    /**
     * True only until the first request is sent. That request sends 0 for every filter whatever
     * the indices hold.
     */
    boolean firstLoad = true;

    String sortItems[] = {"最新发布", "租房价格从高到低", "租房价格从低到高"};
    List<Condition> areaConditions = new ArrayList<>(), priceConditions = new ArrayList<>(), roomTypeConditions = new ArrayList<>(), sortConditions = new ArrayList<>(), buildYearConditions = new ArrayList<>(), usageConditions = new ArrayList<>(), areaSizeConditions = new ArrayList<>(), floorConditions = new ArrayList<>(), decorationConditions = new ArrayList<>();

    /**
     * Reads the intent, builds the list and starts the first request. rentPresenter must exist
     * before requestRentList runs, because requestRentList uses it at once.
     */
    @Override
    public void initViews() {
        String title = getIntent().getStringExtra("page_title");
        // A page title means a fixed list, so search, the top filter bar and sort are hidden.
        // pageType is still 0 when the intent gives a title but no "page_type".
        if (!TextUtils.isEmpty(title)) {
            searchInput.setVisibility(View.GONE);
            topBar.setVisibility(View.GONE);
            sortButton.setVisibility(View.GONE);
            pageType = getIntent().getIntExtra("page_type", 0);//0所有租房
            listId = getIntent().getStringExtra("id");
        } else {
            title = "全部租房";
        }
        TitleBarHelper.setTitleText(this, title);
        String searchName = getIntent().getStringExtra("search_name");
        if (!TextUtils.isEmpty(searchName)) {
            searchInput.setText(searchName);
            keyword = searchName;
        }

        requestType = Constants.loadTypeInit;
        initRecyclerView();
        initSortConditions();
        rentPresenter = new RentalListRequest(getApplicationContext(), this);
        // Filters and search apply only to the general list. Filter options load asynchronously
        // and arrive later in onFiltersLoaded.
        if (pageType == 0) {
            filterPresenter = new FilterApi(getApplicationContext(), this);
            filterPresenter.fetchFilterList();
            bindSearchListeners();
        }
        requestRentList();

    }

    /**
     * Pressing Enter applies the trimmed text as the keyword. Tapping the clear icon empties the
     * keyword. Both start again from page one.
     */
    private void bindSearchListeners() {
        searchInput.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-up event triggers a reload, so one Enter press sends one request.
                // Returning false for other events leaves normal key handling in place.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    keyword = searchInput.getText().toString().trim();
                    reloadFirstPage();
                    return true;
                }
                return false;
            }
        });

        searchInput.setDrawableRightListener(new ViewClickCallback() {
            @Override
            public void onViewClick(View view) {
                keyword = "";
                reloadFirstPage();
            }
        });
    }

    /**
     * The adapter is given rentList itself, so every change to that list must be followed by a
     * notify call for the rows to update.
     */
    void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManagerWrapper(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL, 1, getResources().getColor(R.color.hor_line), true, true));
        recyclerView.setLoadingMoreProgressStyle(7);

        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                Log.i("tag", "refresh!!!!!!!!!!!!!" + requestType);
                // reloadFirstPage sets the same type again. Setting it here first keeps the log
                // above showing the type before the refresh.
                requestType = Constants.loadTypeRefresh;
                reloadFirstPage();
            }

            @Override
            public void onLoadMore() {
                requestType = Constants.loadTypeLoadMore;
                // The page is raised before the request goes out. onFailure lowers it if the
                // request fails, so the same page is asked for again on the next scroll.
                pageNumber++;
                requestRentList();
            }
        });


        adapter = new AllRentAdapter(rentList, getApplicationContext(), new OnViewPositionClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                UiUtils.logInfo("current pos:" + position);
                Intent it = new Intent(getApplicationContext(), AllrentDetailActivity.class);
                // The position indexes rentList directly, so it must stay in step with what the
                // adapter shows.
                it.putExtra("sn", rentList.get(position).getSn());//pass rent item id
                startActivity(it);

            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * Clears all five panel selections and removes the highlight from the "more" tab. It does not
     * reload; callers do that.
     */
    void resetMoreFilters() {
        areaSizeIndex = -1;
        buildYearIndex = -1;
        floorIndex = -1;
        usageIndex = -1;
        decorationIndex = -1;
        extraIndex = -1;
        UiUtils.setTabStyle(getApplicationContext(), false, moreFilterButton);
    }

    /**
     * Every filter, sort or search change goes through here. The list is cleared and the adapter
     * told before the request, so old rows vanish at once. Load-more is turned back on in case the
     * last page of an earlier query turned it off.
     */
    public void reloadFirstPage() {
        pageNumber = 1;
        requestType = Constants.loadTypeRefresh;
        rentList.clear();
        if (adapter != null)
            adapter.notifyDataSetChanged();
        recyclerView.setLoadingMoreEnabled(true);
        requestRentList();
    }

    /**
     * Shows the loading dialog, then asks for the current pageNumber. Each filter sends 0 unless
     * its index is set.
     */
    void requestRentList() {//request rent list
        UiUtils.logInfo("type: " + requestType);
        showLoading(true, getResources().getString(R.string.loading));
        if (pageType == 0) {
            int areaValue = 0, priceValue = 0, roomTypeValue = 0, areaSizeValue = 0, buildYearValue = 0, floorValue = 0, usageValue = 0, decorationValue = 0;
            // An index is mapped to the id of its condition. For example, areaIndex 2 sends
            // areaConditions.get(2).getId(), and areaSizeIndex -1 sends 0.
            if (!firstLoad) {
                if (areaIndex > 0) {
                    areaValue = areaConditions.get(areaIndex).getId();
                }
                if (priceIndex > 0) {
                    priceValue = priceConditions.get(priceIndex).getId();

                }
                if (roomTypeIndex > 0) {
                    roomTypeValue = roomTypeConditions.get(roomTypeIndex).getId();
                }
                if (areaSizeIndex > -1) {
                    areaSizeValue = areaSizeConditions.get(areaSizeIndex).getId();
                }
                if (buildYearIndex > -1) {
                    buildYearValue = buildYearConditions.get(buildYearIndex).getId();
                }
                if (floorIndex > -1) {
                    floorValue = floorConditions.get(floorIndex).getId();
                }
                if (usageIndex > -1) {
                    usageValue = usageConditions.get(usageIndex).getId();
                }
                if (decorationIndex > -1) {
                    decorationValue = decorationConditions.get(decorationIndex).getId();
                }
                rentPresenter.fetchRentalList(pageNumber, keyword, areaValue, priceValue, roomTypeValue, areaSizeValue, buildYearValue, floorValue, usageValue, decorationValue, sortIndex);
            } else {//first time load
                firstLoad = false;
                rentPresenter.fetchRentalList(pageNumber, keyword, areaValue, priceValue, roomTypeValue, areaSizeValue, buildYearValue, floorValue, usageValue, decorationValue, sortIndex);
            }

        } else {
            rentPresenter.fetchRentalListByType(pageNumber, listId, pageType);
        }

    }

    /**
     * Builds one Condition per sort label and checks only the first, which matches the default
     * sortIndex of 1.
     */
    void initSortConditions() {
        for (int index = 0; index < sortItems.length; index++) {
            Condition condition = new Condition();
            if (index == 0) {
                condition.setChecked(true);
            }
            condition.setName(sortItems[index]);
            sortConditions.add(condition);

        }

    }

    /**
     * The three tab buttons share showFilterPopup. The type argument, 1 for area, 2 for price and
     * 3 for room type, decides which index and label the choice updates.
     */
    @Event({R.id.btnArea, R.id.btnRentFee, R.id.btnRoom, R.id.btnAll, R.id.btnSort})
    private void OnClick(View view) {
        switch (view.getId()) {
            case R.id.btnArea:
                showFilterPopup(areaPopup, "", areaConditions, areaButton, 1, areaIndex);
                break;
            case R.id.btnRentFee:
                showFilterPopup(pricePopup, "", priceConditions, priceButton, 2, priceIndex);
                break;
            case R.id.btnRoom:
                showFilterPopup(roomTypePopup, "", roomTypeConditions, roomTypeButton, 3, roomTypeIndex);
                break;
            case R.id.btnAll:
                // The panel is built once and then kept. Later taps toggle it: shown if hidden,
                // dismissed if showing. onFiltersLoaded does not clear it, so it keeps the lists
                // it was given when first built.
                if (moreFilterPopup == null) {

                    moreFilterPopup = new ConditionFilterPopup(this, areaSizeConditions, buildYearConditions, floorConditions, usageConditions, decorationConditions, new FilterListener() {
                        @Override
                        public void onReset() {
                            resetMoreFilters();
                            reloadFirstPage();
                        }

                        @Override
                        public void onConfirm(int areaSizeFilter, int buildYearFilter, int floorFilter, int usageFilter, int decorationFilter) {
                            // Any argument below 0 is stored as -1. For example, -3 becomes -1,
                            // which requestRentList then sends as 0.
                            if (areaSizeFilter > -1) {
                                areaSizeIndex = areaSizeFilter;
                            } else {
                                areaSizeIndex = -1;
                            }
                            if (buildYearFilter > -1) {
                                buildYearIndex = buildYearFilter;
                            } else {
                                buildYearIndex = -1;
                            }
                            if (floorFilter > -1) {
                                floorIndex = floorFilter;
                            } else {
                                floorIndex = -1;
                            }
                            if (usageFilter > -1) {
                                usageIndex = usageFilter;
                            } else {
                                usageIndex = -1;
                            }
                            if (decorationFilter > -1) {
                                decorationIndex = decorationFilter;
                            } else {
                                decorationIndex = -1;
                            }
                            // The "more" tab stays highlighted while at least one of the five
                            // panel filters is set.
                            if (areaSizeFilter > -1 || buildYearFilter > -1 || floorFilter > -1 || usageFilter > -1 || decorationFilter > -1) {
                                UiUtils.setTabStyle(getApplicationContext(), true, moreFilterButton);
                            } else {
                                UiUtils.setTabStyle(getApplicationContext(), false, moreFilterButton);
                            }

                            reloadFirstPage();
                        }
                    });

                    moreFilterPopup.showAsDropDown(moreFilterButton, 0, 1);
                } else {
                    if (!moreFilterPopup.isShowing()) {
                        moreFilterPopup.showAsDropDown(moreFilterButton, 0, 1);
                    } else {
                        moreFilterPopup.dismiss();
                    }
                }
                break;
            case R.id.btnSort:
                if (sortPopup == null) {

                    // Sort choices are stored 1-based. Picking the third row, index 2, sets
                    // sortIndex to 3 and reloads.
                    sortPopup = new SingleChoicePopup(this, sortConditions, new SingleChoiceListener() {
                        @Override
                        public void onChoiceSelected(int index) {
                            sortIndex = index + 1;
                            reloadFirstPage();
                        }
                    });
                    sortPopup.showAtLocation(bottomBar, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                } else {
                    if (!sortPopup.isShowing()) {
                        sortPopup.showAtLocation(bottomBar, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    } else {
                        sortPopup.dismiss();
                    }
                }
                break;
        }
    }

    /**
     * Toggles one tab's popup and closes the others. The popup passed in is the field's current
     * value, so null means it must be built from conditionList with selectedIndex checked.
     */
    void showFilterPopup(ConditionPopup popup, String title, List<Condition> conditionList, TextView textView, int type, int selectedIndex) {
        // Whether this popup was open is read before dismissFilterPopups runs. Read afterwards it
        // would always be false, and a second tap on an open tab would reopen the popup instead of
        // closing it.
        boolean open = popup != null && popup.isShowing();
        dismissFilterPopups();
        if (popup == null) {

            popup = new ConditionPopup(this, title, conditionList, selectedIndex, new ConditionListener() {
                @Override
                public void onConditionSelected(int index, String conditionName, boolean isCustom) {
                    // type was fixed when this popup was built, so each popup only ever updates
                    // its own tab. The label comes from the current condition list field when the
                    // choice is made.
                    switch (type) {
                        case 1:
                            areaIndex = index;
                            // Index 0 restores the tab's default label and removes its highlight.
                            // Any other index shows the chosen condition's name.
                            if (index > 0) {
                                areaButton.setText(areaConditions.get(index).getName());
                            } else {
                                areaButton.setText("区域");
                            }
                            UiUtils.setTabStyle(getApplicationContext(), index > 0, areaButton);
                            break;
                        case 2:
                            priceIndex = index;
                            if (index > 0) {
                                priceButton.setText(priceConditions.get(index).getName());
                            } else {
                                priceButton.setText("价格");
                            }
                            UiUtils.setTabStyle(getApplicationContext(), index > 0, priceButton);
                            break;
                        case 3:
                            roomTypeIndex = index;
                            if (index > 0) {
                                roomTypeButton.setText(roomTypeConditions.get(index).getName());
                            } else {
                                roomTypeButton.setText("房型");
                            }
                            UiUtils.setTabStyle(getApplicationContext(), index > 0, roomTypeButton);
                            break;
                    }
                    reloadFirstPage();
                }
            });
            // Kept in its field, so the next tap on its tab closes it and dismissFilterPopups sees it.
            if (type == 1) areaPopup = popup;
            else if (type == 2) pricePopup = popup;
            else roomTypePopup = popup;
            popup.showAsDropDown(textView, 0, 1);
        } else {
            if (!open) {
                popup.showAsDropDown(textView, 0, 1);
            } else {
                popup.dismiss();
            }
        }
    }


    /**
     * Closes whichever of the three tab popups is showing. The "more" panel and the sort popup are
     * left as they are.
     */
    void dismissFilterPopups() {
        if (areaPopup != null && areaPopup.isShowing()) {
            areaPopup.dismiss();
        }
        if (pricePopup != null && pricePopup.isShowing()) {
            pricePopup.dismiss();
        }

        if (roomTypePopup != null && roomTypePopup.isShowing()) {
            roomTypePopup.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    FilterApi filterPresenter;

    /**
     * Parses the page and appends it to rentList. After reloadFirstPage the list is empty, so a
     * refresh ends up holding just the new page.
     */
    @Override
    public void onSuccess(String successMsg) {
        UiUtils.logInfo("return data:" + successMsg);
        dismissLoading();
        List<AllRentBean> newlists = JSON.parseObject(successMsg, AllRentBeanData.class).getData();
        rentList.addAll(newlists);
        UiUtils.logInfo("rent lists:" + newlists.size() + " " + rentList.size());
        // requestType says which request this answers: loadTypeInit is the first load, loadTypeRefresh a
        // refresh or filter change, loadTypeLoadMore a further page.
        if (requestType == Constants.loadTypeInit) {
            // Only the initial load sets the page size that later pages are compared with.
            // Refreshes keep the earlier value.
            lastPageSize = newlists.size();
            if (adapter == null) {
                adapter = new AllRentAdapter(rentList, getApplicationContext(), new OnViewPositionClickListener() {
                    @Override
                    public void onItemClick(View v, int position) {
                        UiUtils.logInfo("current pos:" + position);
                        Intent it = new Intent(getApplicationContext(), AllrentDetailActivity.class);
                        it.putExtra("sn", rentList.get(position).getSn());//pass rent item id
                        startActivity(it);

                    }
                });
                recyclerView.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
        } else if (requestType == Constants.loadTypeRefresh) {
            recyclerView.refreshComplete();
            adapter.notifyDataSetChanged();
        } else if (requestType == Constants.loadTypeLoadMore) {
            recyclerView.loadMoreComplete();
            // A page shorter than the first one is taken as the end. For example, if the first
            // page held 10 items and a later page returns 6, a toast appears and load-more is
            // turned off until the next reloadFirstPage.
            if (newlists.size() < lastPageSize) {
                ToastUtils.show("没有更多了....");
                recyclerView.setLoadingMoreEnabled(false);
            } else {
                recyclerView.setLoadingMoreEnabled(true);
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFailure(String failMsg) {
        dismissLoading();
        UiUtils.logInfo("list fail:" + failMsg);
        ToastUtils.show(failMsg);
        // A refresh closes its indicator; a failed load-more closes its footer and steps the page
        // back so the next scroll asks for it again. The loading dialog is closed for every failure.
        if (requestType == Constants.loadTypeRefresh) {
            recyclerView.refreshComplete();
        } else if (requestType == Constants.loadTypeLoadMore) {
            pageNumber--;
            recyclerView.loadMoreComplete();
        }

    }

    /**
     * Size of the first page, used by onSuccess to decide whether more pages remain. It stays 0
     * until the first successful initial load.
     */
    int lastPageSize = 0;

    /**
     * Callback from FilterApi. It replaces every condition list with the server's lists; it does
     * not fill the old ones. The tab popups are built again from the new lists.
     */
    @Override
    public void onFiltersLoaded(String successMsg) {
        // The server's names are mapped onto the local lists. The three tab lists feed the tab
        // popups, and the five others are the "more" panel lists that requestRentList indexes.
        FilterItem filterItem = JSON.parseObject(successMsg, FilterItem.class);
        areaConditions = filterItem.getArea();
        priceConditions = filterItem.getZfprice();
        roomTypeConditions = filterItem.getFnums();
        areaSizeConditions = filterItem.getMianji();
        buildYearConditions = filterItem.getFyear();
        floorConditions = filterItem.getFfloor();
        usageConditions = filterItem.getFyongtu();
        decorationConditions = filterItem.getZhuangxiu();
        // Clearing the tab popups makes showFilterPopup build them again from the new lists on the
        // next tap. The selection indices are kept and still index the new lists.
        areaPopup = pricePopup = roomTypePopup = null;
    }

    /**
     * A failed filter load is only logged. The condition lists keep their previous contents, empty
     * if no earlier load succeeded.
     */
    @Override
    public void onFiltersFailed(String failMsg) {
        UiUtils.logInfo("filter fail:" + failMsg);

    }
}
