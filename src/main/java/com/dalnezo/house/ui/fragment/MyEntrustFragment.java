/*
 * Shows the user's entrusted houses as a paged list with pull-to-refresh and load-more, fed by
 * EntrustService. Each response is parsed with Gson into CommonBean<MyEntrustBean> and appended to
 * items, which MySaleAdapter reads. refresh clears items and starts again from page 1, and
 * load-more requests the next page. loadMode tells onFailure what to undo. Load-more stays on or
 * goes off depending on how each page's size compares with the page before it.
 */
package com.dalnezo.house.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;

import com.dalnezo.house.R;
import com.dalnezo.house.callback.ResponseListener;
import com.dalnezo.house.entities.CommonBean;
import com.dalnezo.house.entities.MyEntrustBean;
import com.dalnezo.house.net.EntrustService;
import com.dalnezo.house.ue.adapter.MySaleAdapter;
import com.dalnezo.house.util.Constants;
import com.dalnezo.house.util.LinearLayoutManagerWrapper;
import com.dalnezo.house.util.ToastUtils;
import com.dalnezo.house.util.UiUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.marshalchen.ultimaterecyclerview.RecyclerItemClickListener;
import com.marshalchen.ultimaterecyclerview.RecyclerItemClickListener.OnItemClickListener;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 我的委托 -- fragment
 */
@ContentView(R.layout.fm_entrust_list)
public class MyEntrustFragment extends BaseFragment implements ResponseListener {

    /**
     * Holds the previous response's entries; onSuccess reads its size before replacing it, and
     * that size drives the load-more check.
     */
    List<MyEntrustBean> pageData = new ArrayList<>();
    MySaleAdapter adapter;

    @ViewInject(R.id.entrustRecyclerView)
    XRecyclerView recyclerView;

    EntrustService presenter;
    List<MyEntrustBean> items=new ArrayList<>();

    int loadMode= Constants.loadTypeInit;//加载方式：初始化加载 / 刷新数据 / 自动加载更多
    /**
     * One-based. refresh() resets it to 1, and load-more increments it before requesting and steps
     * it back when that request fails.
     */
    int page=1;

    @Override
    public void initData(Bundle savedInstanceState) {
        // Created before loadData runs, because loadData calls the presenter immediately.
        presenter=new EntrustService(activity,this);
        initRecycler();
        loadData();
    }

    private void initRecycler(){
        LinearLayoutManagerWrapper linearlayout = new LinearLayoutManagerWrapper(activity);
        linearlayout.setOrientation(LinearLayoutManager.VERTICAL);//线性 xrecyclerview
        recyclerView.setLayoutManager(linearlayout);

        // Style code passed unchanged to XRecyclerView for its load-more indicator.
        recyclerView.setLoadingMoreProgressStyle(7);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                Log.i("tag","refresh!!!!!!!!!!!!!");

                refresh();
                // Called right after refresh issues its request, so the indicator stops before the
                // response arrives.
                recyclerView.refreshComplete();
            }

            @Override
            public void onLoadMore() {
                loadMode=Constants.loadTypeLoadMore;

                page++;
                loadData();
                recyclerView.loadMoreComplete();
            }
        });

        //监听点击
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(activity, new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if(position<=items.size() && position >0){
                }
            }
        }));

        //绑定adapter
        adapter = new MySaleAdapter(items,this.activity,1);
        recyclerView.setAdapter(adapter);
    }

    /**
     * 刷新列表
     */
    public void refresh(){
        // The list is emptied and the adapter notified at once; the new first page is later
        // appended in onSuccess.
        items.clear();
        page=1;
        loadMode=Constants.loadTypeRefresh;//刷新数据
        if(adapter != null){
            adapter.notifyDataSetChanged();
        }
        loadData();
    }

    final void loadData(){
        // The second argument is fixed at "1"; only page changes between calls.
        presenter.loadEntrustedHouses(page,"1");
    }

    @Override
    public void onSuccess(String msg) {
        Gson gson=new Gson();
        Type jsonType = new TypeToken<CommonBean<MyEntrustBean>>() {}.getType();
        final CommonBean<MyEntrustBean> result = gson.fromJson(msg, jsonType);

        // Example: preSize is 0 on the first response, so any first page keeps load-more on; a
        // page of 10 followed by one of 4 turns it off.
        int preSize=pageData.size();
        this.pageData.clear();//清空之前的数据
        if(result!=null){
            this.pageData=result.getData();

            items.addAll(pageData);
            // initRecycler normally sets adapter already; this branch creates one only if it is
            // missing.
            if(adapter==null){
                adapter=new MySaleAdapter(items,activity,1);
                recyclerView.setAdapter(adapter);
            }else{
                adapter.notifyDataSetChanged();
            }

            // A page as large as or larger than the previous one turns load-more back on,
            // including after a refresh.
            if(pageData.size() < preSize)
            {
                recyclerView.setLoadingMoreEnabled(false);
            }else
            {
                recyclerView.setLoadingMoreEnabled(true);
            }
        }
    }

    @Override
    public void onFailure(String msg) {
        UiUtils.logInfo(msg);
        ToastUtils.show(msg);
        //刷新UI显示
        if(loadMode== Constants.loadTypeRefresh){
            // Stops the refresh indicator when the failed request came from a refresh.
            recyclerView.refreshComplete();
        }else if(loadMode== Constants.loadTypeLoadMore){
            // Example: if page 4 fails, page returns to 3, and the next load-more requests 4
            // again.
            page--;
        }
    }
}
