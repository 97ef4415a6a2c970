/*
 * Shows the followed new-house projects as a paged list built from FollowListApi responses, parsed
 * with Gson into CommonBean<NewHouseItemBean> and appended to items. initData sets up the list,
 * registers for StarEvent and loads page 1. Load-more raises page and marks loadMode so onSuccess
 * can detect the last page and onFailure can roll back. A StarEvent whose type is 5 removes an
 * entry by position, and onDestroy drops the EventBus registration.
 */
package com.dalnezo.house.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.dalnezo.house.R;
import com.dalnezo.house.callback.ResponseListener;
import com.dalnezo.house.entities.CommonBean;
import com.dalnezo.house.entities.NewHouseItemBean;
import com.dalnezo.house.event.StarEvent;
import com.dalnezo.house.listener.OnViewPositionClickListener;
import com.dalnezo.house.net.FollowListApi;
import com.dalnezo.house.ue.adapter.NewHouseAdapter;
import com.dalnezo.house.ue.ui.NewHouseDetailActivity;
import com.dalnezo.house.util.Constants;
import com.dalnezo.house.util.LinearLayoutManagerWrapper;
import com.dalnezo.house.util.UiUtils;
import com.dalnezo.house.view.RecycleViewDivider;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 收藏楼盘列表
 */
@ContentView(R.layout.fm_recycler)
public class NewHouseStarFragment extends BaseFragment implements ResponseListener {

    @ViewInject(R.id.recyclerView)
    XRecyclerView recyclerView;

    /**
     * Created once in initRecycler around items, so every append or removal needs a notify call to
     * appear.
     */
    NewHouseAdapter adapter;

    FollowListApi presenter;
    List<NewHouseItemBean> items=new ArrayList<>();
    /**
     * One-based page passed to loadNewHouseFollows; incremented by onLoadMore and decremented by
     * onFailure after a failed load-more.
     */
    int page=1;
    int loadMode= Constants.loadTypeInit;//加载方式：初始化加载 / 刷新数据 / 自动加载更多
    /**
     * Page size taken from the initial load; later pages shorter than this end paging.
     */
    int firstPageSize=0;

    @Override
    public void initData(Bundle savedInstanceState) {
        // Runs before loadData, so adapter exists when the first response reaches onSuccess.
        initRecycler();

        // Must be matched by the unregister in onDestroy.
        EventBus.getDefault().register(this);//注册事件
        presenter=new FollowListApi(activity,this);

        loadData();
    }

    void loadData(){
        presenter.loadNewHouseFollows(page);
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
                page++;
                loadMode=Constants.loadTypeLoadMore;
                loadData();
                // Called as soon as the request is sent, without waiting for the response.
                recyclerView.loadMoreComplete();
            }
        });

        //绑定adapter
        adapter = new NewHouseAdapter(items,activity,new OnViewPositionClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent=new Intent(activity,NewHouseDetailActivity.class);
                // The numeric id is turned into a String extra by concatenation with an empty
                // string.
                intent.putExtra("id",""+items.get(position).getId());
                intent.putExtra("type","star");
                // position is the index into items, the same index space that onMessageEvent uses.
                intent.putExtra("position",position);
                startActivity(intent);
            }
        });
        recyclerView.setAdapter(adapter);

    }

    @Override
    public void onSuccess(String msg) {
        Gson gson=new Gson();
        Type jsonType = new TypeToken<CommonBean<NewHouseItemBean>>(){}.getType();
        CommonBean<NewHouseItemBean> result = gson.fromJson(msg, jsonType);
        // Only this page's entries; they are appended, never replacing earlier pages.
        List<NewHouseItemBean> pageData=result.getData();

        // An empty later page ends paging; an empty first page changes nothing.
        if(pageData!=null && pageData.size()>0 ){
            // Recorded only on the initial load. If the first page is empty, firstPageSize stays 0
            // and only an empty later page turns load-more off.
            if(loadMode==Constants.loadTypeInit){
                firstPageSize=pageData.size();
            }
            items.addAll(pageData);
            if(adapter!=null){
                adapter.notifyDataSetChanged();

                if(loadMode==Constants.loadTypeLoadMore){
                    // Example: if the first page had 10 entries and a later page has 3, then 3 <
                    // 10 and no further pages are requested.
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
            // Example: a failed page 2 sets page back to 1, so the next load-more requests page 2
            // again.
            page--;
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onMessageEvent(StarEvent event) {
        UiUtils.logInfo("sale getevent:"+event.getPosition());
        int pos=event.getPosition();
        // Positions outside the list, or an empty list, leave items untouched.
        if(items!=null && items.size()>0 && pos< items.size()){
            if(event.getType() == 5){//新房
                UiUtils.logInfo("sale:"+items.size());
                //更新页面和复位
                items.remove(pos);

                // The adapter is notified at index plus one, while the removal from items uses the
                // index itself.
                adapter.notifyItemRemoved(pos+1);//删除动画
                // Rebinds the rows after the removed one, items.size()-pos of them, so they show
                // the entries that moved up.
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
