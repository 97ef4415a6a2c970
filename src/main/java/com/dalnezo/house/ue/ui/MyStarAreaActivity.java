/*
 * Shows the housing estates the user follows as a paged list, with a loading dialog around each
 * request. initViews sets up the list, registers for StarEvent, creates FollowListApi with the
 * activity as ResponseListener and requests page 1. Load-more advances pageNo; onSuccess appends,
 * onFailure rolls the page back, and both dismiss the dialog. A StarEvent drops the estate at its
 * position, and tapping a row opens HouseEstateDetailActivity with that position and the estate
 * id.
 */
package com.dalnezo.house.ue.ui;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.dalnezo.house.R;
import com.dalnezo.house.callback.ResponseListener;
import com.dalnezo.house.entities.HouseEstateBean;
import com.dalnezo.house.entities.HouseEstateBeanData;
import com.dalnezo.house.event.StarEvent;
import com.dalnezo.house.listener.OnViewPositionClickListener;
import com.dalnezo.house.net.FollowListApi;
import com.dalnezo.house.ue.adapter.HouseEstateAdapter;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 小区关注
 */
@ContentView(R.layout.activity_mystar_area)
public class MyStarAreaActivity extends BaseActivity implements ResponseListener{
    @ViewInject(R.id.xrecycleview)
    XRecyclerView recyclerView;
    HouseEstateAdapter adapter;
    FollowListApi presenter;
    /**
     * Shared with the adapter by reference, so it is only added to or removed from, followed by an
     * adapter notification.
     */
    List<HouseEstateBean> houses = new ArrayList<>();

    /**
     * Starts at 1; a failed load-more steps it back. No refresh resets it.
     */
    int pageNo = 1;
    /**
     * Stays loadTypeInit until the first load-more, after which nothing resets it.
     */
    int loadMode = Constants.loadTypeInit;
    /**
     * Row count of the first non-empty page, used as the full-page size.
     */
    int totalCount = 0;
    @Override
    public void initViews() {
        TitleBarHelper.setTitleText(this,"小区关注");
        setupList();
        // Unregistered in onDestroy; until then StarEvent posts reach onMessageEvent.
        EventBus.getDefault().register(this);
        presenter = new FollowListApi(this.getApplicationContext(),this);
        loadData();
    }

    final void loadData(){
        // Shown before every request and dismissed in whichever of onSuccess or onFailure answers
        // it.
        showLoading(true,getResources().getString(R.string.loading_list));
        presenter.loadEstateFollows(pageNo);
    }

    private void setupList(){
        LinearLayoutManagerWrapper layoutManager = new LinearLayoutManagerWrapper(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        RecycleViewDivider divider = new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL,1,getResources().getColor(R.color.house_divider),true,true);
        recyclerView.addItemDecoration(divider);
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                // Advance the page before requesting; loadTypeLoadMore marks the reply as a later page.
                pageNo++;
                loadMode = Constants.loadTypeLoadMore;
                loadData();
                // Ends the footer animation right away, before the reply has been handled.
                recyclerView.loadMoreComplete();
            }
        });
        adapter = new HouseEstateAdapter(houses, getApplicationContext(), new OnViewPositionClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                UiUtils.logInfo("current pos:"+position);
                Intent intent = new Intent(getApplicationContext(),HouseEstateDetailActivity.class);
                intent.putExtra("type","star");
                intent.putExtra("position",position);
                // The id is sent as a string, together with type star and the row position.
                intent.putExtra("id",""+houses.get(position).getId());
                startActivity(intent);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onSuccess(String response) {
        dismissLoading();
        HouseEstateBeanData data = JSON.parseObject(response,HouseEstateBeanData.class);
        // fastjson parses the reply into HouseEstateBeanData; its data list is the page of
        // estates.
        List<HouseEstateBean> list = data.getData();
        // An empty or missing later page ends paging; an empty first page changes nothing.
        if(list!=null&&list.size()>0){
            if(loadMode== Constants.loadTypeInit){
                totalCount = list.size();
            }
            houses.addAll(list);
            if(adapter!=null){
                adapter.notifyDataSetChanged();
                // Example: a first page of 20 sets totalCount to 20; a later page of 7 turns
                // load-more off.
                if(loadMode==Constants.loadTypeLoadMore&&list.size()<totalCount){
                    recyclerView.setLoadingMoreEnabled(false);
                }
            }
        }else if(loadMode==Constants.loadTypeLoadMore){
            recyclerView.setLoadingMoreEnabled(false);
        }
    }

    @Override
    public void onFailure(String msg) {
        // The dialog is closed on failure too, so a failed request does not leave it showing.
        dismissLoading();
        ToastUtils.show(msg);
        // A failed later page is asked for again on the next load-more.
        if(loadMode==Constants.loadTypeLoadMore){
            pageNo--;
        }
    }

    /**
     * Handled on the posting thread; an empty list or a position at or past its end is skipped.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onMessageEvent(StarEvent event){
        UiUtils.logInfo("area getevent:"+event.getPosition());
        int pos = event.getPosition();
        if(houses==null||houses.size()<=0){
            return;
        }
        if(pos<houses.size()){
            UiUtils.logInfo("area:"+houses.size());
            houses.remove(pos);
            // Removal is reported at pos+1. With 3 estates and pos 0, the list drops to 2, item 1
            // is reported removed and items 1 to 2 changed.
            adapter.notifyItemRemoved(pos+1);
            adapter.notifyItemRangeChanged(pos+1,houses.size()-pos);
            UiUtils.logInfo("area after:"+houses.size());
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
