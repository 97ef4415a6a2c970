/*
 * Shows a paged list of followed rent listings, appending each page that FollowListApi returns
 * into one items list that the adapter reads. initData builds the list view, registers for
 * StarEvent and requests the first page. Responses arrive as JSON strings in onSuccess or
 * onFailure. Load-more advances page and sets loadMode so each response can decide whether paging
 * ends. A StarEvent whose type is 2 removes the entry at the event's position, and the EventBus
 * registration is undone in onDestroy.
 */
package com.dalnezo.house.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.dalnezo.house.R;
import com.dalnezo.house.callback.ResponseListener;
import com.dalnezo.house.entities.AllRentBean;
import com.dalnezo.house.entities.AllRentBeanData;
import com.dalnezo.house.event.StarEvent;
import com.dalnezo.house.listener.OnViewPositionClickListener;
import com.dalnezo.house.net.FollowListApi;
import com.dalnezo.house.ue.adapter.AllRentAdapter;
import com.dalnezo.house.ue.ui.AllrentDetailActivity;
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

@ContentView(R.layout.fm_recycler)
public class AllRentStarFragment extends BaseFragment implements ResponseListener {

    @ViewInject(R.id.recyclerView)
    XRecyclerView recyclerView;

    /**
     * Built once in initRecycler over the same items list, so changes to items show only after a
     * notify call.
     */
    AllRentAdapter adapter;

    FollowListApi presenter;
    List<AllRentBean> items=new ArrayList<>();
    /**
     * One-based page number passed to loadRentFollows; onLoadMore raises it and onFailure lowers
     * it again after a failed load-more.
     */
    int page=1;
    int loadMode= Constants.loadTypeInit;//加载方式：初始化加载 / 刷新数据 / 自动加载更多
    /**
     * Size of the initial non-empty page, treated as a full page; any later page smaller than this
     * is taken as the last one.
     */
    int firstPageSize=0;

    @Override
    public void initData(Bundle savedInstanceState) {
        // The recycler and adapter are set up before loadData, because onSuccess only notifies
        // when adapter is non-null.
        initRecycler();

        // Paired with the unregister in onDestroy; without it onMessageEvent is never called.
        EventBus.getDefault().register(this);//注册事件

        // The fragment is passed as the ResponseListener, so the presenter's results come back
        // through onSuccess and onFailure.
        presenter=new FollowListApi(activity,this);

        loadData();
    }

    final void loadData(){
        presenter.loadRentFollows(page);
    }

    //列表初始化
    private void initRecycler(){
        LinearLayoutManagerWrapper linearlayout = new LinearLayoutManagerWrapper(activity);
        linearlayout.setOrientation(LinearLayoutManager.VERTICAL);//线性 xrecyclerview
        recyclerView.setLayoutManager(linearlayout);

        recyclerView.addItemDecoration(new RecycleViewDivider(activity, LinearLayoutManager.HORIZONTAL,1, getResources().getColor(R.color.app_bg),true,true));

        recyclerView.setPullRefreshEnabled(false);//不可以刷新(下拉)
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                // The page is advanced and loadTypeLoadMore set before loadData, so onSuccess applies the
                // last-page check.
                page++;
                loadMode=Constants.loadTypeLoadMore;
                loadData();
                // Runs right after the request is issued, not when its response arrives.
                recyclerView.loadMoreComplete();
            }
        });

        //绑定adapter
        adapter = new AllRentAdapter(items,activity,new OnViewPositionClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                UiUtils.logInfo("current pos:"+position);
                Intent i=new Intent(activity,AllrentDetailActivity.class);
                // position is used directly as an index into items, the same index space that
                // onMessageEvent uses for event positions.
                i.putExtra("sn",items.get(position).getSn());
                i.putExtra("type","star");
                i.putExtra("position",position);
                startActivity(i);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onSuccess(String msg) {
        // The whole response body is parsed, and getData() yields only this page's entries.
        AllRentBeanData allRentBeanData=JSON.parseObject(msg,AllRentBeanData.class);
        List<AllRentBean> pageData=allRentBeanData.getData();

        // An empty later page ends paging; an empty first page changes nothing.
        if(pageData!=null && pageData.size()>0 ){
            // Only the initial load sets the page size. If it is empty, firstPageSize stays 0 and
            // only an empty later page turns load-more off.
            if(loadMode==Constants.loadTypeInit){
                firstPageSize=pageData.size();
            }
            items.addAll(pageData);
            if(adapter!=null){
                adapter.notifyDataSetChanged();

                if(loadMode==Constants.loadTypeLoadMore){
                    // Example: a first page of 10 and a later page of 7 give 7 < 10, so load-more
                    // is switched off; a later page of 10 keeps it on.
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
            // Example: if page 3 fails, page drops back to 2, and the next onLoadMore requests 3
            // again.
            page--;
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onMessageEvent(StarEvent event) {
        UiUtils.logInfo("rent getevent:"+event.getPosition());
        int pos=event.getPosition();
        // Events on an empty list, or with a position at or past the current size, are ignored.
        if(items!=null && items.size()>0 && pos< items.size()){
            if(event.getType() == 2){//租房
                UiUtils.logInfo("rent:"+items.size());

                //更新页面和复位
                items.remove(pos);

                // The notified position is the list index plus one, while items.remove uses the
                // plain index.
                adapter.notifyItemRemoved(pos+1);//删除动画
                // Rebinds the items.size()-pos rows that follow the removed one so they show the
                // entries that shifted up.
                adapter.notifyItemRangeChanged(pos+1,items.size()-pos);//对下面的position数据进行重新排序
                UiUtils.logInfo("rent after:"+items.size());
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
