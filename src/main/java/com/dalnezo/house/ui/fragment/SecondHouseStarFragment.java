/*
 * Shows the followed second-hand houses as a paged list, parsing each FollowListApi response with
 * fastjson into SecondHouseBean and appending its entries to items. initData prepares the list,
 * registers for StarEvent and requests page 1. onLoadMore moves to the next page, and onSuccess
 * uses the first page's size to decide when to stop paging. onFailure rolls back a failed
 * load-more. A StarEvent whose type is 1 removes the entry at its position until onDestroy
 * unregisters the fragment.
 */
package com.dalnezo.house.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.dalnezo.house.R;
import com.dalnezo.house.callback.ResponseListener;
import com.dalnezo.house.entities.SecondHouseBean;
import com.dalnezo.house.entities.SecondItemBean;
import com.dalnezo.house.event.StarEvent;
import com.dalnezo.house.listener.OnViewPositionClickListener;
import com.dalnezo.house.net.FollowListApi;
import com.dalnezo.house.ue.adapter.HouseSecondReAdapter;
import com.dalnezo.house.ue.ui.SecondHouseDetailActivity;
import com.dalnezo.house.util.Constants;
import com.dalnezo.house.util.LinearLayoutManagerWrapper;
import com.dalnezo.house.util.UiUtils;
import com.dalnezo.house.view.RecycleViewDivider;
import com.alibaba.fastjson.JSON;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 关注二手房列表
 */
@ContentView(R.layout.fm_recycler)
public class SecondHouseStarFragment extends BaseFragment implements ResponseListener {

    @ViewInject(R.id.recyclerView)
    XRecyclerView recyclerView;

    /**
     * Single adapter over items, created in initRecycler; later changes go through notify calls.
     */
    HouseSecondReAdapter adapter;

    FollowListApi presenter;
    List<SecondItemBean> items=new ArrayList<>();
    /**
     * One-based page for loadSecondHandFollows, raised on load-more and lowered when that request
     * fails.
     */
    int page=1;
    int loadMode= Constants.loadTypeInit;//加载方式：初始化加载 / 刷新数据 / 自动加载更多
    /**
     * Expected full page size, recorded from the initial non-empty response.
     */
    int firstPageSize=0;

    @Override
    public void initData(Bundle savedInstanceState) {
        // Sets up adapter before the first request, because onSuccess skips notifying while
        // adapter is null.
        initRecycler();

        // Balanced by the unregister in onDestroy.
        EventBus.getDefault().register(this);//注册事件
        presenter=new FollowListApi(activity,this);
        loadData();
    }

    void loadData(){
        presenter.loadSecondHandFollows(page);
    }

    //列表初始化
    private void initRecycler(){
        final LinearLayoutManagerWrapper linearlayout = new LinearLayoutManagerWrapper(activity);
        linearlayout.setOrientation(LinearLayoutManager.VERTICAL);//竖向 xrecyclerview
        recyclerView.setLayoutManager(linearlayout);

        recyclerView.addItemDecoration(new RecycleViewDivider(activity, LinearLayoutManager.HORIZONTAL,1, getResources().getColor(R.color.app_bg),true,true));

        recyclerView.setPullRefreshEnabled(false);//不可以刷新(下拉)
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                // page++ and loadTypeLoadMore come before loadData so the response is checked against
                // firstPageSize.
                page++;
                loadMode=Constants.loadTypeLoadMore;
                loadData();
                // Invoked immediately after the request is sent, not after the response.
                recyclerView.loadMoreComplete();
            }
        });

        //绑定adapter
        adapter = new HouseSecondReAdapter(items,activity,new OnViewPositionClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent=new Intent(activity,SecondHouseDetailActivity.class);
                // The entry's sn identifies the house for the detail screen; position is its index
                // in items.
                intent.putExtra("sn",items.get(position).getSn());
                intent.putExtra("type","star");
                intent.putExtra("position",position);
                startActivity(intent);
            }
        });
        recyclerView.setAdapter(adapter);

    }

    @Override
    public void onSuccess(String msg) {
        // Parses the full response; getData() holds just this page's entries.
        SecondHouseBean secondHouseBean=JSON.parseObject(msg,SecondHouseBean.class);
        List<SecondItemBean> pageData=secondHouseBean.getData();
        // An empty later page ends paging; an empty first page changes nothing.
        if(pageData!=null && pageData.size()>0 ){
            // Set only on the initial load. An empty first page leaves it 0, so only an empty later
            // page disables load-more.
            if(loadMode==Constants.loadTypeInit){
                firstPageSize=pageData.size();
            }
            items.addAll(pageData);
            if(adapter!=null){
                adapter.notifyDataSetChanged();

                if(loadMode==Constants.loadTypeLoadMore){
                    // Example: with firstPageSize 10, a later page of 6 gives 6 < 10 and disables
                    // load-more; 10 entries leave it enabled.
                    if(pageData.size()<firstPageSize){
                        recyclerView.setLoadingMoreEnabled(false);
                    }
                }
            }
        }else if(loadMode==Constants.loadTypeLoadMore){
            recyclerView.setLoadingMoreEnabled(false);
        }
    }

    @Override
    public void onFailure(String msg) {
        // A failed later page is asked for again on the next load-more.
        if(loadMode==Constants.loadTypeLoadMore){
            // Example: a failed page 5 resets page to 4, so the next load-more requests page 5
            // again.
            page--;
        }
    }


    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onMessageEvent(StarEvent event) {
        UiUtils.logInfo("sale getevent:"+event.getPosition());
        int pos=event.getPosition();
        // Ignores events when items is empty or the position is at or beyond its size.
        if(items!=null && items.size()>0 && pos< items.size()){
            if(event.getType() == 1){//二手房
                UiUtils.logInfo("sale:"+items.size());
                //更新页面和复位
                items.remove(pos);

                // Notified at the list index plus one; items.remove above takes the plain index.
                adapter.notifyItemRemoved(pos+1);//删除动画
                // Rebinds the rows that follow the removed one, items.size()-pos of them, so they
                // show the entries that shifted up.
                adapter.notifyItemRangeChanged(pos+1,items.size()-pos);//对下面的position数据进行重新排序
                UiUtils.logInfo("sale after:"+items.size());
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 注销事件
        EventBus.getDefault().unregister(this);
    }
}
