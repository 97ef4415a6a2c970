/*
 * Shows a paged list of news items for the building whose id arrives as the "newid" extra.
 * loadTrends shows a loading dialog and asks NewHouseNewsApi for the current page, and
 * onNewsLoaded appends the reply to trends, which the adapter shares. loadState and page record
 * whether the last action was the first load, a refresh or a load-more, so a failure steps back
 * only a load-more page.
 */
package com.dalnezo.house.ue.ui;

import android.util.Log;
import android.view.View;

import com.dalnezo.house.R;
import com.dalnezo.house.callback.NewHouseNewsView;
import com.dalnezo.house.entities.CommonBean;
import com.dalnezo.house.entities.HouseTrendBean;
import com.dalnezo.house.listener.OnViewPositionClickListener;
import com.dalnezo.house.net.NewHouseNewsApi;
import com.dalnezo.house.ue.adapter.HouseTrendAdapter;
import com.dalnezo.house.util.LinearLayoutManagerWrapper;
import com.dalnezo.house.util.ToastUtils;
import com.dalnezo.house.view.RecycleViewDivider;
import com.dalnezo.house.view.TitleBarHelper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_house_trend)
public class HouseTrendActivity extends BaseActivity implements NewHouseNewsView{
    @ViewInject(R.id.trend_list)
    XRecyclerView trendList;

    HouseTrendAdapter trendAdapter;

    NewHouseNewsApi presenter;
    List<HouseTrendBean> trends = new ArrayList<>();

    /**
     * Holds "init", "refresh" or "loadmore"; it stays "loadmore" after any load-more until
     * refreshData sets "refresh".
     */
    String loadState = "init";
    int page = 1;
    String newId = "";

    /**
     * Holds the previous page, whose size is the threshold that onNewsLoaded compares the next
     * page against.
     */
    List<HouseTrendBean> pageTrends = new ArrayList<>();
    @Override
    public void initViews() {
        TitleBarHelper.setTitleText(this,"楼盘动态");

        newId = getIntent().getStringExtra("newid");

        presenter = new NewHouseNewsApi(this,this);

        initRecycler();

        loadTrends();
    }
    private void initRecycler(){
        LinearLayoutManagerWrapper layoutManagerWrapper = new LinearLayoutManagerWrapper(this);
        layoutManagerWrapper.setOrientation(LinearLayoutManagerWrapper.VERTICAL);
        trendList.setLayoutManager(layoutManagerWrapper);
        trendList.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManagerWrapper.HORIZONTAL,
                1, getResources().getColor(R.color.recycler_line),true,true));
        trendList.setLoadingMoreProgressStyle(7);

        // The adapter is bound to trends, so every clear or addAll is followed by
        // notifyDataSetChanged.
        trendAdapter = new HouseTrendAdapter(trends,this, new OnViewPositionClickListener() {
            @Override
            public void onItemClick(View view, int position) {
            }
        });
        trendList.setAdapter(trendAdapter);

        trendList.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                Log.i("tag","refresh!!!!!!!!!!!!!");
                // Before any load-more, a refresh clears the list and requests page 1 again;
                // afterwards refreshData does the same and also resets the page.
                if(loadState.equals("init")) {
                    trends.clear();
                    trendAdapter.notifyDataSetChanged();
                    loadTrends();
                }else {
                    refreshData();
                }
                // The refresh header ends as soon as the request is sent; the loading dialog
                // covers the wait.
                trendList.refreshComplete();
            }

            @Override
            public void onLoadMore() {
                // The page advances before the request, for example from 1 to 2.
                loadState ="loadmore";
                page = page + 1;

                loadTrends();

                // The footer ends right after sending; the reply arrives later in onNewsLoaded or
                // onNewsFailed.
                trendList.loadMoreComplete();
            }
        });
    }
    /**
     * Empties the list, goes back to page 1 and marks the state "refresh" before asking for the
     * first page again.
     */
    public void refreshData() {
        trends.clear();

        page = 1;

        loadState = "refresh";
        if(null != trendAdapter) {
            trendAdapter.notifyDataSetChanged();
        }

        loadTrends();
    }
    final void loadTrends(){
        // Both callbacks dismiss this dialog, whether the load succeeds or fails.
        showLoading(true,getResources().getString(R.string.loading));
        presenter.loadNewHouseNews(newId,2,page);
    }
    @Override
    public void onNewsLoaded(String data) {
        dismissLoading();
        // The TypeToken keeps the generic type, so Gson builds HouseTrendBean items rather than
        // plain maps; null data leaves the list and the load-more switch as they were.
        CommonBean<HouseTrendBean> trendBeanData = new Gson().fromJson(data, new TypeToken<CommonBean<HouseTrendBean>>(){}.getType());
        if(null != trendBeanData.getData()) {
            // The new page is compared with the previous one: on the first load the previous size
            // is 0, so load-more stays on; after 10 items, a page of 6 turns it off and a page of
            // 10 keeps it on.
            int pageSize = pageTrends.size();

            // This empties the previous page's list before the field points at the new one, and
            // trends keeps its own references to the elements already added.
            pageTrends.clear();

            pageTrends = trendBeanData.getData();
            trends.addAll(pageTrends);
            trendAdapter.notifyDataSetChanged();

            if (pageTrends.size() < pageSize) {
                trendList.setLoadingMoreEnabled(false);
            } else {
                trendList.setLoadingMoreEnabled(true);
            }
        }
    }

    @Override
    public void onNewsFailed(String data) {
        dismissLoading();
        // A failed load-more steps the page back, so the next scroll asks for it again.
        if(loadState.equals("loadmore")) {
            page = page - 1;
        }
        ToastUtils.show("error:"+data);
    }
}
