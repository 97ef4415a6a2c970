/*
 * Lists housing estates in a paged XRecyclerView, in one of two modes chosen by the intent. The
 * full list offers keyword search and area and room-type filters. The recommended list, for an id
 * and page type, hides the search box and filter bar. Every request goes through loadList to
 * XiaoquApi, and replies come back to onSuccess or onFailure. Before each request, requestType is
 * set so the reply knows whether to append rows, end a refresh or end a load-more. The page,
 * keyword and filter indexes are shared state read by loadList, and the adapter is built on the
 * same estates list that the replies fill.
 */
package com.dalnezo.house.ue.ui;

import android.content.Intent;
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
import com.dalnezo.house.entities.HouseEstateBean;
import com.dalnezo.house.entities.HouseEstateBeanData;
import com.dalnezo.house.listener.OnViewPositionClickListener;
import com.dalnezo.house.net.FilterApi;
import com.dalnezo.house.net.XiaoquApi;
import com.dalnezo.house.popup.ConditionListener;
import com.dalnezo.house.popup.ConditionPopup;
import com.dalnezo.house.ue.adapter.HouseEstateAdapter;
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

@ContentView(R.layout.activity_house_estate)
public class HouseEstateActivity extends BaseActivity implements FilterView, ResponseListener {
    @ViewInject(R.id.estate_filter_layout)
    LinearLayout filterLayout;
    @ViewInject(R.id.filter_area_button)
    DrawableCenterTextView areaButton;
    @ViewInject(R.id.filter_rooms_button)
    DrawableCenterTextView typeButton;
    @ViewInject(R.id.search_edittext)
    ClearEditText searchEdit;
    @ViewInject(R.id.estate_xrecyclerview)
    XRecyclerView recyclerView;

    HouseEstateAdapter adapter;
    FilterApi filterApi;
    XiaoquApi xiaoquApi;

    /**
     * Both popups are built on first tap in showConditionPopup and reset to null whenever new
     * filter lists arrive.
     */
    ConditionPopup areaPopup, typePopup;

    //data lists
    List<HouseEstateBean> estates = new ArrayList<HouseEstateBean>();

    String keyword = "";
    /**
     * The page number starts at 1. It goes up by one on load-more, down by one when that load
     * fails, and back to 1 on any reset.
     */
    int page = 1;
    int pageSize = 10;
    int areaIndex = 0;
    int typeIndex = 0;
    /**
     * Tells onSuccess what started the request: loadTypeInit is the first load, loadTypeRefresh is a reset or
     * refresh, and loadTypeLoadMore is load-more.
     */
    int requestType = 0;
    /**
     * pageType 0 selects the full list. Any other value, read with pageId only when a page title
     * is given, selects the recommended list.
     */
    int pageType = 0;
    String pageId = "";
    /**
     * The first request skips reading the condition lists and sends 0 for both filters.
     */
    boolean firstLoad = true;

    //filters
    List<Condition> areaConditions = new ArrayList<Condition>();
    List<Condition> typeConditions = new ArrayList<Condition>();

    /**
     * This holds the size of the first page and serves as the threshold for deciding that
     * load-more has reached the end.
     */
    int lastPageSize = 0;
    @Override
    public void initViews() {
        String pageTitle = getIntent().getStringExtra("page_title");
        // A page title in the intent marks the recommended mode. Its search box and filter bar are
        // hidden, and its type and id are read from the intent.
        if (!TextUtils.isEmpty(pageTitle)) {
            searchEdit.setVisibility(View.GONE);
            filterLayout.setVisibility(View.GONE);
            pageType = getIntent().getIntExtra("page_type", 0);
            pageId = getIntent().getStringExtra("id");
        } else {
            pageTitle = "全部小区";
        }
        TitleBarHelper.setTitleText(this, pageTitle);
        String searchName = getIntent().getStringExtra("search_name");
        // A search name passed in both fills the box and becomes the keyword of the first request.
        if (!TextUtils.isEmpty(searchName)) {
            searchEdit.setText(searchName);
            keyword = searchName;
        }
        requestType = Constants.loadTypeInit;
        initRecyclerView();
        xiaoquApi = new XiaoquApi(this.getApplicationContext(), this);
        // Filters are fetched and search is wired only in full-list mode, since the other mode
        // hides both controls.
        if (pageType == 0) {
            filterApi = new FilterApi(this.getApplicationContext(), this);
            filterApi.fetchFilterList();
            setupSearch();
        }

        loadList();
    }

    private void setupSearch() {
        searchEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acting only on ACTION_UP makes one press trigger one search.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    keyword = searchEdit.getText().toString().trim();
                    resetAndLoad();
                    return true;
                }
                return false;
            }
        });
        searchEdit.setDrawableRightListener(new ViewClickCallback() {
            @Override
            public void onViewClick(View v) {
                // Tapping the clear icon drops the keyword and reloads from page 1.
                keyword = "";
                resetAndLoad();
            }
        });
    }

    void initRecyclerView() {
        LinearLayoutManagerWrapper linearLayoutManagerWrapper = new LinearLayoutManagerWrapper(this);
        linearLayoutManagerWrapper.setOrientation(LinearLayoutManagerWrapper.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManagerWrapper);
        recyclerView.addItemDecoration(new RecycleViewDivider(
                this, LinearLayoutManagerWrapper.HORIZONTAL, 1, getResources().getColor(R.color.list_divider_color), true, true));
        recyclerView.setLoadingMoreProgressStyle(7);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                Log.i("tag", "refresh!!!!!!!!!!!!!" + requestType);
                resetAndLoad();
            }

            @Override
            public void onLoadMore() {
                // The page is raised before loading; onFailure lowers it again if the request
                // fails.
                requestType = Constants.loadTypeLoadMore;
                page++;
                loadList();
            }
        });
        // The adapter shares the estates list, so a click reads the estate at the tapped position
        // and sends its id as a string extra.
        adapter = new HouseEstateAdapter(estates, this.getApplicationContext(), new OnViewPositionClickListener() {
            @Override
            public void onItemClick(View v, int pos) {
                UiUtils.logInfo("current pos:" + pos);
                Intent intent = new Intent(getApplicationContext(), HouseEstateDetailActivity.class);
                intent.putExtra("id", "" + estates.get(pos).getId());
                startActivity(intent);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * Returns to page 1 and empties estates, so the next reply replaces the list instead of
     * extending it; load-more is turned back on.
     */
    public void resetAndLoad() {
        page = 1;
        requestType = Constants.loadTypeRefresh;
        estates.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        recyclerView.setLoadingMoreEnabled(true);
        loadList();
    }

    void loadList() {
        UiUtils.logInfo("type: " + requestType);
        // The loading dialog opened here is closed by onSuccess or onFailure.
        showLoading(true, getResources().getString(R.string.loading));
        if (pageType == 0) {
            int area = 0, type = 0;
            if (!firstLoad) {
                // Index 0 means "no filter" and is sent as 0. Other indexes point into the
                // condition lists that onFiltersLoaded fills.
                area = (areaIndex > 0) ? (areaConditions.get(areaIndex).getId()) : 0;
                type = (typeIndex > 0) ? (typeConditions.get(typeIndex).getId()) : 0;
            } else {
                firstLoad = false;
            }
            xiaoquApi.getXiaoquList(page, keyword, area, type);
        } else {
            // Recommended mode sends only the page, id and type, ignoring keyword and filters.
            xiaoquApi.getTuijianXiaoqu(page, pageId, pageType);
        }
    }

    @Event(value = {R.id.filter_area_button, R.id.filter_rooms_button})
    private void OnClick(View v) {
        switch(v.getId()) {
            case R.id.filter_area_button:
                showConditionPopup(areaPopup, "", areaConditions, areaButton, 1, areaIndex);
                return;
            case R.id.filter_rooms_button:
                showConditionPopup(typePopup, "", typeConditions, typeButton, 2, typeIndex);
                return;
            default:
                return;
        }
    }

    /**
     * Closes both filter popups first, then creates and keeps the given one, or shows it again unless
     * it was open, so a second tap closes it. Type 1 is area and 2 is room type. Any selection resets
     * the list and reloads.
     */
    void showConditionPopup(final ConditionPopup popup, String title, List<Condition> items, final TextView anchor, final int type, final int current) {
        // Whether the popup was open is read before dismissConditionPopups closes it. Otherwise a
        // tap on the button of an open popup would find it closed and reopen it instead of closing
        // it.
        boolean open = popup != null && popup.isShowing();
        dismissConditionPopups();
        ConditionPopup p = popup;
        if (p == null) {
            // current is passed only when a popup is built; a reused popup is shown again without
            // it.
            p = new ConditionPopup(this, title, items, current, new ConditionListener() {
            @Override
            public void onConditionSelected(int pos, String id, boolean isMulti) {
                switch(type) {
                    case 1:
                        areaIndex = pos;
                        if (pos > 0) {
                            areaButton.setText(areaConditions.get(pos).getName());
                        } else {
                            // Index 0 restores the default "area" label, and setTabStyle switches
                            // the tab style off.
                            areaButton.setText("区域");
                        }
                        UiUtils.setTabStyle(getApplicationContext(), pos > 0, areaButton);
                        break;
                    case 2:
                        // For room type, only the index is stored, and the button text stays
                        // unchanged.
                        typeIndex = pos;
                        break;
                }
                resetAndLoad();
            }
        });
            if (type == 1) areaPopup = p; else typePopup = p;
            p.showAsDropDown(anchor, 0, 1);
        } else if (! open) {
            p.showAsDropDown(anchor, 0, 1);
        } else {
            p.dismiss();
        }
    }

    void dismissConditionPopups() {
        if (areaPopup != null && areaPopup.isShowing()) {
            areaPopup.dismiss();
        }
        if (typePopup != null && typePopup.isShowing()) {
            typePopup.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onSuccess(String json) {
        UiUtils.logInfo(requestType + " estate return data:" + json);
        dismissLoading();
        HouseEstateBeanData data = JSON.parseObject(json, HouseEstateBeanData.class);
        List<HouseEstateBean> tempList = data.getData();
        // Rows are always appended. A refresh or reset has already emptied the list, so there the
        // reply replaces it.
        estates.addAll(tempList);
        UiUtils.logInfo("estate listsL" + tempList.size() + " " + estates.size());
        if (requestType == Constants.loadTypeInit) {
            // Only the first load sets the threshold; a refresh keeps the earlier value.
            lastPageSize = tempList.size();
            if (adapter == null) {
                adapter = new HouseEstateAdapter(estates, this.getApplicationContext(), new OnViewPositionClickListener() {
                    @Override
                    public void onItemClick(View v, int pos) {
                        UiUtils.logInfo("current pos:" + pos);
                        Intent intent = new Intent(getApplicationContext(), HouseEstateDetailActivity.class);
                        intent.putExtra("id", "" + estates.get(pos).getId());
                        startActivity(intent);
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
            // If the first page had 10 rows, a later page of 4 shows the toast and turns load-more
            // off, while a page of 10 leaves it on.
            if (tempList.size() < lastPageSize) {
                ToastUtils.show("没有更多了....");
                UiUtils.logInfo("no more...");
                recyclerView.setLoadingMoreEnabled(false);
            } else {
                UiUtils.logInfo("has more...");
                recyclerView.setLoadingMoreEnabled(true);
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFailure(String error) {
        dismissLoading();
        UiUtils.logInfo("list fail:" + error);
        ToastUtils.show(error);
        // A refresh closes its spinner; a failed load-more closes its footer and steps the page back
        // so the next scroll asks for it again.
        if (requestType == Constants.loadTypeRefresh) {
            // Without this call the pull-to-refresh header would stay visible after a failed
            // refresh.
            recyclerView.refreshComplete();
        } else if (requestType == Constants.loadTypeLoadMore) {
            page--;
            recyclerView.loadMoreComplete();
        }
    }

    /**
     * Replaces both condition lists with the parsed filter reply. Indexes chosen later refer to
     * these lists, and the next tap builds its popup from them.
     */
    @Override
    public void onFiltersLoaded(String json) {
        FilterItem data = JSON.parseObject(json, FilterItem.class);
        areaConditions = data.getArea();
        typeConditions = data.getXqtype();
        // Dropping the popups matters because any popup built earlier was made from the old lists;
        // setting them to null makes the next tap rebuild it.
        areaPopup = typePopup = null;
    }

    @Override
    public void onFiltersFailed(String error) {
        // On failure the condition lists keep their current contents and the popups are built from
        // them as they are.
        UiUtils.logInfo("filter fail:" + error);
    }
}
