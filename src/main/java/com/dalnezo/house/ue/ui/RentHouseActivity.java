/*
 * Shows a paged list of rental houses fetched through RentalListRequest and narrowed by district,
 * price, room count, further attribute filters, a keyword and a sort order. The filter options
 * come from a FilterApi call started in initViews. Its result replaces the condition lists and
 * discards any popups already built, so the next open recreates them from the new lists.
 * Selections are kept as indexes into those lists and turned into ids only when loadHouses runs.
 * Any change of selection or keyword, and each pull-to-refresh, goes through reload, which
 * restarts at page one, while load-more advances the page; the very first load ignores all indexes
 * and sends zero ids.
 */
package com.dalnezo.house.ue.ui;

import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalnezo.house.R;
import com.dalnezo.house.callback.FilterView;
import com.dalnezo.house.callback.ResponseListener;
import com.dalnezo.house.entities.Condition;
import com.dalnezo.house.entities.FilterItem;
import com.dalnezo.house.entities.SecondItemBean;
import com.dalnezo.house.net.FilterApi;
import com.dalnezo.house.net.RentalListRequest;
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
import com.dalnezo.house.view.RecycleViewDivider;
import com.dalnezo.house.view.TitleBarHelper;
import com.alibaba.fastjson.JSON;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@Deprecated
@ContentView(2130968643)
public class RentHouseActivity extends BaseActivity implements FilterView, ResponseListener {


    /**
     * Delivers list results to onSuccess and onFailure through the ResponseListener interface this
     * activity implements.
     */
    RentalListRequest rentPresenter;
    @ViewInject(R.id.et_search)
    EditText searchEdit;
    @ViewInject(R.id.ll_bottom)
    LinearLayout bottomLayout;
    ConditionPopup areaPopup;
    @ViewInject(R.id.tv_area)
    TextView areaText;
    ConditionPopup pricePopup;
    @ViewInject(R.id.tv_price)
    TextView priceText;
    ConditionPopup roomPopup;
    @ViewInject(R.id.tv_room)
    TextView roomText;
    ConditionFilterPopup filterPopup;
    @ViewInject(R.id.tv_filter)
    TextView filterText;
    SingleChoicePopup sortPopup;

    /**
     * Pages start at 1; reload resets the value here and load-more increments it before fetching.
     */
    int page = 1;
    int headerCount = 0;
    HouseSecondReAdapter adapter;
    List<SecondItemBean> secondItems = new ArrayList<>();
    @ViewInject(R.id.xrecyclerview)
    XRecyclerView recyclerView;
    /**
     * Index 0 for area, price and room sends an id of 0, so the first entry of those lists is
     * never looked up.
     */
    int areaIndex = 0;
    int priceIndex = 0;
    int roomIndex = 0;
    /**
     * For the attribute filters, -1 means unset and sends 0; any index from 0 up selects the id of
     * that entry.
     */
    int sizeIndex = -1;
    int yearIndex = -1;
    int floorIndex = -1;
    int usageIndex = -1;
    int decorIndex = -1;
    int parkingIndex = -1;
    /**
     * Sent as is; it equals the chosen sort row plus one, so 1 matches the first option, which
     * buildSortConditions marks as checked.
     */
    int sortIndex = 1;

    String keyword = "";
    FilterApi presenter;
    boolean firstLoad = true;//标记一下第一次加载。第一次加载时，我们要按照默认值加载。

    int listType;//列表加载类型：首次加载、下拉刷新或上拉加载更多

    String[] districts = new String[]{"\u5d07\u5ddd\u533a", "\u6e2f\u95f8\u533a", "\u5f00\u53d1\u533a", "\u901a\u5dde\u533a", "\u6d77\u95e8\u5e02"};
    String[] priceRanges = new String[]{"50\u4e07\u4ee5\u4e0b", "50-80\u4e07", "80-100\u4e07", "100-150\u4e07", "150\u4e07\u4ee5\u4e0a"};
    String[] roomOptions = new String[]{"\u4e0d\u9650", "\u4e00\u5ba4", "\u4e24\u5ba4", "\u4e09\u5ba4", "\u56db\u5ba4"};
    String[] sortOptions = new String[]{"\u6700\u65b0\u53d1\u5e03", "\u603b\u4ef7\u4ece\u9ad8\u5230\u4f4e", "\u603b\u4ef7\u4ece\u4f4e\u5230\u9ad8", "\u5355\u4ef7\u4ece\u9ad8\u5230\u4f4e", "\u5355\u4ef7\u4ece\u4f4e\u5230\u9ad8"};
    /**
     * onFiltersLoaded replaces these lists as whole objects rather than filling them in place, so
     * popups built earlier still hold the old lists.
     */
    List<Condition> areaConditions = new ArrayList<>();
    List<Condition> priceConditions = new ArrayList<>();
    List<Condition> roomConditions = new ArrayList<>();
    List<Condition> sortConditions = new ArrayList<>();
    List<Condition> yearConditions = new ArrayList<>();
    List<Condition> usageConditions = new ArrayList<>();
    List<Condition> sizeConditions = new ArrayList<>();
    List<Condition> floorConditions = new ArrayList<>();
    List<Condition> decorConditions = new ArrayList<>();
    List<Condition> parkingConditions = new ArrayList<>();//停车暂时没用到
    int state = 0;

    @Override
    public void initViews() {
        TitleBarHelper.setTitleText(this, "\u5168\u90e8\u79df\u623f");
        // Marks the first fetch as an initial load for the list handling.
        listType = Constants.loadTypeInit;
        initRecyclerView();
        buildSortConditions();

        rentPresenter = new RentalListRequest(getApplicationContext(), this);
        presenter = new FilterApi(getApplicationContext(), this);
        // The filter options load asynchronously and the house fetch below does not wait for them,
        // which is why the first load uses default ids.
        presenter.fetchFilterList();

        loadHouses();

        bindSearchKey();
    }

    //软键盘右下角搜索事件
    private void bindSearchKey() {
        searchEdit.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the release of Enter starts a search; every other key event, including the
                // press of Enter, returns false so the EditText handles it normally.
                boolean handled = true;
                if (keyCode == KeyEvent.KEYCODE_ENTER
                        && event.getAction() == KeyEvent.ACTION_UP) {
                    keyword = searchEdit.getText().toString().trim();
                    reload();
                } else {
                    handled = false;
                }
                return handled;
            }
        });
    }

    //RecycelView初始化
    void initRecyclerView() {
        LinearLayoutManagerWrapper linearLayoutManager = new LinearLayoutManagerWrapper(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new RecycleViewDivider(
                this, LinearLayoutManager.HORIZONTAL, 1, getResources().getColor(2131558465), true, true));
        recyclerView.setLoadingMoreProgressStyle(7);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                Log.i("tag", "refresh!!!!!!!!!!!!!" + listType);
                listType = Constants.loadTypeRefresh;
                reload();
            }

            @Override
            public void onLoadMore() {
                listType = Constants.loadTypeLoadMore;
                // The page advances before the request, e.g. from 1 to 2 on the first load-more;
                // reload later sets it back to 1.
                page += 1;
                loadHouses();
            }
        });
    }

    /**
     * Clears only the attribute filters; area, price, room, sort and keyword keep their values.
     */
    void resetFilterIndexes() {
        sizeIndex = -1;
        yearIndex = -1;
        floorIndex = -1;
        usageIndex = -1;
        decorIndex = -1;
        parkingIndex = -1;
    }

    public void reload() {
        page = 1;
        listType = Constants.loadTypeRefresh;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        // Empties the held items before page one is fetched again.
        secondItems.clear();
        loadHouses();
    }

    //请求租房列表
    void loadHouses() {
        UiUtils.logInfo("type: "+listType);
        // The loading dialog shown here is hidden in onSuccess or onFailure.
        showLoading(true, getResources().getString(2131230781));

        // Every id starts at 0, the value sent for any dimension without a selection.
        int districtId = 0;
        int priceId = 0;
        int roomId = 0;
        int mianjiId = 0;
        int yearId = 0;
        int floorId = 0;
        int fyongtuId = 0;
        int fzhuangxiuId = 0;

        //第一次加载，我们按默认设置的来。
        if (firstLoad) {
            // Cleared at once, so only the initial call from initViews skips the indexes; any
            // later call reads them, even one made before the filter data arrives.
            firstLoad = false;
        } else {
            // Worked example: with areaIndex 2 the id of the third area condition is sent, while
            // with 0 no lookup is made.
            if (areaIndex > 0) {
                districtId = areaConditions.get(areaIndex).getId();
            }
            if (priceIndex > 0) {
                priceId = priceConditions.get(priceIndex).getId();
            }
            if (roomIndex > 0) {
                roomId = roomConditions.get(roomIndex).getId();
            }
            if (sizeIndex > -1) {
                mianjiId = sizeConditions.get(sizeIndex).getId();
            }
            if (yearIndex > -1) {
                yearId = yearConditions.get(yearIndex).getId();
            }
            if (floorIndex > -1) {
                floorId = floorConditions.get(floorIndex).getId();
            }
            if (usageIndex > -1) {
                fyongtuId = usageConditions.get(usageIndex).getId();
            }
            if (decorIndex > -1) {
                fzhuangxiuId = decorConditions.get(decorIndex).getId();
            }
        }
        // The request takes no parking parameter; parkingIndex is only ever reset.
        rentPresenter.fetchRentalList(page, keyword, districtId, priceId, roomId, mianjiId, yearId, floorId, fyongtuId, fzhuangxiuId,sortIndex);
    }

    /**
     * The sort rows are built locally from sortOptions, not from the filter data; only row 0
     * starts checked, matching the initial sortIndex of 1.
     */
    void buildSortConditions() {
        for (int i = 0; i < sortOptions.length; i++) {
            Condition condition = new Condition();
            if (i == 0) {
                condition.setChecked(true);
            }
            condition.setName(sortOptions[i]);
            sortConditions.add(condition);
        }
    }

    @Event(value = {R.id.tv_area, R.id.tv_price, R.id.tv_room, R.id.tv_filter, R.id.tv_sort})
    private void OnClick(View view) {
        switch (view.getId()) {
            //切换区域
            case R.id.tv_area:
                // Area, price and room share togglePopup; the type number 1, 2 or 3 tells it which
                // index and which popup field to update.
                togglePopup(areaPopup, "", areaConditions, areaText, 1, areaIndex);
                break;
            //切换售价
            case R.id.tv_price:
                togglePopup(pricePopup, "", priceConditions, priceText, 2, priceIndex);
                break;
            //切换户型
            case R.id.tv_room:
                togglePopup(roomPopup, "", roomConditions, roomText, 3, roomIndex);
                break;
            //切换筛选条件
            case R.id.tv_filter:
                // The filter popup is built once for each set of filter lists; onFiltersLoaded
                // nulls it so the next tap rebuilds it from the new lists.
                if (filterPopup == null) {
                    FilterListener listener = new FilterListener() {

                        @Override
                        public void onConfirm(int size, int year, int floor, int usage, int decor) {
                            if (size > -1) {
                                sizeIndex = size;
                            }
                            if (year > -1) {
                                yearIndex = year;
                            }
                            if (floor > -1) {
                                floorIndex = floor;
                            }
                            if (usage > -1) {
                                usageIndex = usage;
                            }
                            if (decor > -1) {
                                decorIndex = decor;
                            }
                            reload();
                        }

                        @Override
                        public void onReset() {
                            resetFilterIndexes();
                            reload();
                        }
                    };
                    filterPopup = new ConditionFilterPopup(this,
                            sizeConditions, yearConditions, floorConditions, usageConditions, decorConditions, listener);
                    filterPopup.showAsDropDown(filterText, 0, 1);
                } else {
                    if (!filterPopup.isShowing()) {
                        filterPopup.showAsDropDown(filterText, 0, 1);
                    } else {
                        filterPopup.dismiss();
                    }
                }
                break;
            //切换排序条件
            case R.id.tv_sort:
                // Unlike the filter popup, the sort popup is never discarded, because its rows do
                // not depend on the filter data.
                if (sortPopup == null) {
                    SingleChoiceListener listener = new SingleChoiceListener() {

                        @Override
                        public void onChoiceSelected(int index) {
                            // Converts the zero-based row to the one-based sort code, e.g. row 2
                            // sends 3.
                            sortIndex = index + 1;
                            reload();
                        }
                    };
                    sortPopup = new SingleChoicePopup(this, sortConditions, listener);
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

    void togglePopup(ConditionPopup popup, String title, List<Condition> conditions, TextView currTextView, final int type, int index) {
        // Read before dismissPopups hides this popup; checked afterwards, a tap meant to close it
        // would reopen it instead.
        boolean open = popup != null && popup.isShowing();
        dismissPopups();
        if (popup == null) {
            ConditionListener listener = new ConditionListener() {

                @Override
                public void onConditionSelected(int position, String name, boolean clear) {
                    switch (type) {
                        case 1:
                            areaIndex = position;
                            break;
                        case 2:
                            priceIndex = position;
                            break;
                        case 3:
                            roomIndex = position;
                            break;
                    }
                    reload();
                }
            };
            // popup is a parameter, so the new instance must be stored in the matching field
            // below, or the next tap would build yet another popup.
            popup = new ConditionPopup(this, title, conditions, index, listener);
            // Any type other than 1 or 2 is stored as the room popup.
            if (type == 1) areaPopup = popup; else if (type == 2) pricePopup = popup; else roomPopup = popup;
            popup.showAsDropDown(currTextView, 0, 1);
        } else {
            if (!open) {
                popup.showAsDropDown(currTextView, 0, 1);
            } else {
                popup.dismiss();
            }
        }
    }

    /**
     * Closes only the three condition popups; the filter and sort popups are left as they are.
     */
    void dismissPopups() {
        if (areaPopup != null && areaPopup.isShowing()) {
            areaPopup.dismiss();
        }
        if (pricePopup != null && pricePopup.isShowing()) {
            pricePopup.dismiss();
        }
        if (roomPopup != null && roomPopup.isShowing()) {
            roomPopup.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Only logs the raw response and hides the loading dialog.
     */
    @Override
    public void onSuccess(String result) {
        UiUtils.logInfo("return data:" + result);
        dismissLoading();
    }

    @Override
    public void onFailure(String result) {
        dismissLoading();
        UiUtils.logInfo("list fail:" + result);
        ToastUtils.show(result);
    }

    @Override
    public void onFiltersLoaded(String result) {
        // The whole response is parsed into one FilterItem, whose getters supply every condition
        // list.
        FilterItem filterItem = JSON.parseObject(result, FilterItem.class);
        areaConditions = filterItem.getArea();
        priceConditions = filterItem.getFyprice();
        roomConditions = filterItem.getFnums();
        sizeConditions = filterItem.getMianji();
        yearConditions = filterItem.getFyear();
        floorConditions = filterItem.getFfloor();
        usageConditions = filterItem.getFyongtu();
        decorConditions = filterItem.getZhuangxiu();
        parkingConditions = filterItem.getCheku();//暂时不需要
        // Nulling these makes the next tap on each header build a new popup over the new lists; a
        // popup already showing is not dismissed here.
        areaPopup = pricePopup = roomPopup = null;//弹窗按新的条件重建
        filterPopup = null;
    }

    @Override
    public void onFiltersFailed(String result) {
        // On failure the condition lists keep their current contents and only a log line is
        // written.
        UiUtils.logInfo("filter fail:" + result);
    }
}
