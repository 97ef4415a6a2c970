/*
 * Paged, searchable list of agents: initViews builds the recycler and sends the first page
 * request, and later requests come from the search box, the area popup, pull-to-refresh or
 * load-more. Every request goes through loadAgents with the current page, trimmed search text and
 * area name, and the reply lands in onSuccess or onFailure. displayList backs the adapter and
 * grows by one page per reply, while refreshList empties it and resets page to 1. loadType tells
 * onFailure whether to close the refresh header or step the page back.
 */
package com.dalnezo.house.ue.ui;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.dalnezo.house.R;
import com.dalnezo.house.callback.ResponseListener;
import com.dalnezo.house.entities.AgentAllBean;
import com.dalnezo.house.entities.AgentBean;
import com.dalnezo.house.entities.Condition;
import com.dalnezo.house.listener.OnViewPositionClickListener;
import com.dalnezo.house.net.BrokerListApi;
import com.dalnezo.house.popup.ConditionListener;
import com.dalnezo.house.popup.ConditionPopup;
import com.dalnezo.house.ue.adapter.AgentAdapter;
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

@ContentView(R.layout.activity_agent)
public class AgentActivity extends BaseActivity implements ResponseListener {
    @ViewInject(R.id.edit_text)
    ClearEditText searchEditText;
    @ViewInject(R.id.area_button)
    DrawableCenterTextView areaButton;
    @ViewInject(R.id.recycle_agent)
    XRecyclerView recyclerView;

    AgentAdapter adapter;
    BrokerListApi presenter;
    ConditionPopup areaPopup;

    /**
     * Holds only the page from the latest reply; its size before each reply decides whether
     * load-more stays on.
     */
    List<AgentBean> agentList = new ArrayList<>();
    /**
     * Backing list handed to the adapter, so it is changed in place with clear and addAll and
     * never reassigned; it accumulates every page since the last refresh.
     */
    List<AgentBean> displayList = new ArrayList<>();

    /**
     * The value is "init" until the first load-more or refresh. After that it is "loadmore" or
     * "refresh", and onFailure branches on it.
     */
    String loadType = "init";
    /**
     * 1-based page sent with each request; load-more raises it before sending and a failed
     * load-more lowers it again.
     */
    int page = 1;
    int pageSize = 10;

    /**
     * Position last picked in the area popup, handed back as the popup's initial selection; values
     * above 0 mean a specific area.
     */
    int areaId = 0;

    /**
     * Area filter sent with each request; empty means no area filter, which is also what picking
     * 不限 or deselecting gives.
     */
    String areaName = "";

    @Override
    public void initViews() {
        TitleBarHelper.setTitleText(this, "全部经纪人");
        presenter = new BrokerListApi(getApplicationContext(), this);
        initRecyclerView();
        loadAgents();
        searchEditText.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-up half of Enter triggers, so one press sends one search; returning
                // true consumes the event.
                if ((keyCode == KeyEvent.KEYCODE_ENTER) && (event.getAction() == KeyEvent.ACTION_UP)) {
                    UiUtils.logInfo ("search agent:"+ searchEditText.getText().toString().trim());
                    refreshList();
                    return true;
                }
                return false;
            }
        });
        searchEditText.setDrawableRightListener(new ViewClickCallback() {
            @Override
            public void onViewClick(View view) {
                refreshList();
            }
        });
    }

    private void initRecyclerView() {
        LinearLayoutManagerWrapper layoutManagerWrapper = new LinearLayoutManagerWrapper(this);
        layoutManagerWrapper.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManagerWrapper);
        recyclerView.addItemDecoration(new RecycleViewDivider(
                this, LinearLayoutManager.HORIZONTAL, 1, getResources().getColor(R.color.divider_color), true, true));
        recyclerView.setLoadingMoreProgressStyle(7);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                Log.i("tag", "refresh!!!!!!!!!!!!!");
                // The header is closed right after the request is sent, not when the reply
                // arrives; onFailure calls refreshComplete again for a refresh.
                refreshList();
                recyclerView.refreshComplete();
            }

            @Override
            public void onLoadMore() {
                // Example: from page 2 this requests page 3, and if that fails onFailure returns
                // page to 2.
                loadType = "loadmore";
                page++;
                loadAgents();
                recyclerView.loadMoreComplete();
            }
        });

        // Item taps index displayList by the clicked position, the same list the adapter draws.
        adapter = new AgentAdapter(displayList, getApplicationContext(), new OnViewPositionClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(getApplicationContext(), AgentDetailActivity.class);
                intent.putExtra("user_code", displayList.get(position).getUser_code());
                startActivity(intent);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    public void refreshList(){
        // Old rows are dropped and the adapter notified before the request, so the list shows
        // empty until the first page arrives.
        displayList.clear();
        page = 1;
        loadType = "refresh";
        if(adapter !=null) adapter.notifyDataSetChanged();
        loadAgents();
    }

    final void loadAgents() {
        showLoading(true, getResources().getString(R.string.data_loading));
        presenter.loadBrokers(page, searchEditText.getText().toString().trim(), areaName);
    }

    @Event(R.id.area_button)
    private void OnClick(View view) {
        switch (view.getId()) {
            case R.id.area_button:
                showAreaPopup(areaPopup,"http://www.house-app.example/app/jjr/GetArea", null, areaButton);
                break;
        }
    }

    void showAreaPopup(ConditionPopup popup, String path, List<Condition> conditions, TextView textView) {
        // Read before dismissAreaPopup, which would otherwise make it always look closed. Trace:
        // first tap creates and shows the popup; second tap sees it open and closes it; third tap
        // sees it closed and shows it again.
        boolean open = popup != null && popup.isShowing();
        dismissAreaPopup();
                // A popup created here is kept in areaPopup, so the next tap closes or reopens it.
                if (popup == null) {
                    popup = new ConditionPopup(this, path, conditions, areaId, new ConditionListener() {
                        @Override
                        public void onConditionSelected(int position, String condition, boolean isSelected) {
                            areaId = position;
                            if (isSelected) {
                                areaName  = condition.equals("不限")? "" :condition;
                            } else {
                                areaName  ="";
                            }

                            // Position 0 restores the default 区域 label and unhighlighted tab; any
                            // other position shows the area name and highlights the tab.
                            if (position > 0) {
                                areaButton.setText(areaName);
                            } else {
                                areaButton.setText("区域");
                            }
                            UiUtils.setTabStyle(getApplicationContext(), position > 0, areaButton);
                            // Any area change restarts the list from page 1 with the new filter.
                            refreshList();
                        }
                    });
                    areaPopup = popup;
                    popup.showAsDropDown(textView, 0, 1);

                } else if (!open) {
                    popup.showAsDropDown(textView, 0, 1);
                } else {
                    popup.dismiss();
                }

    }

    void dismissAreaPopup(){
            if (areaPopup != null && areaPopup.isShowing()) {
                areaPopup.dismiss();
            }
    }


    @Override
    public void onSuccess(String ret) {
        dismissLoading();
        AgentAllBean all = JSON.parseObject(ret, AgentAllBean.class);
        // A reply with null data changes nothing besides closing the loading dialog.
        if (all.getData() != null) {
            // Size of the previous page, read before agentList is replaced; 0 on the first reply.
            int listSize = agentList.size();
            // Clearing the old page list leaves displayList intact, because addAll copied its
            // elements rather than sharing the list.
            agentList.clear();
            agentList = all.getData();
            displayList.addAll(agentList);
            // The adapter normally exists from initRecyclerView; this branch builds one with the
            // same click handling if not.
            if (adapter == null) {
                adapter = new AgentAdapter(displayList, getApplicationContext(), new OnViewPositionClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        Intent intent = new Intent(getApplicationContext(), AgentDetailActivity.class);
                        intent.putExtra("user_code", displayList.get(position).getUser_code());
                        startActivity(intent);
                    }
                });
                recyclerView.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }

            // Load-more turns off when this page is smaller than the previous one: 10 then 4
            // disables it, while the first reply (previous size 0) always enables it.
            if (agentList.size() < listSize) {
                recyclerView.setLoadingMoreEnabled(false);
            } else {
                recyclerView.setLoadingMoreEnabled(true);
            }
        }
    }

    @Override
    public void onFailure(String error) {
        dismissLoading();
        ToastUtils.show(error);
        // A refresh spinner is closed here only for loadType "refresh"; a failed load-more steps
        // the page back so the next scroll asks for it again.
        if (loadType.equals("refresh")) {
            recyclerView.refreshComplete();
        } else if (loadType.equals("loadmore")) {
            page--;
        }
    }
}
