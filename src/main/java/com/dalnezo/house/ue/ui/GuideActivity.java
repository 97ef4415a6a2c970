/*
 * Lists followed guides in a divided RecyclerView with pull-to-refresh and load-more, and opens a
 * guide detail screen when a row is tapped. loadItems appends two empty beans per call and
 * notifies the adapter, and both gestures feed it. loadType decides whether a refresh simply
 * reloads or resets paging through refreshData.
 */
package com.dalnezo.house.ue.ui;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;

import com.dalnezo.house.R;
import com.dalnezo.house.entities.GuideBean;
import com.dalnezo.house.listener.OnViewPositionClickListener;
import com.dalnezo.house.ue.adapter.GuideAdapter;
import com.dalnezo.house.util.LinearLayoutManagerWrapper;
import com.dalnezo.house.view.RecycleViewDivider;
import com.dalnezo.house.view.TitleBarHelper;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.marshalchen.ultimaterecyclerview.RecyclerItemClickListener;
import com.marshalchen.ultimaterecyclerview.RecyclerItemClickListener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_guide)
public class GuideActivity extends BaseActivity {


    @ViewInject(R.id.recyclerView)
    XRecyclerView recyclerView;

    GuideAdapter adapter;

    List<GuideBean> items = new ArrayList();

    /**
     * Starts as "init"; after any load-more it becomes "loadmore", and later refreshes go through
     * refreshData, which sets it to "refresh".
     */
    String loadType = "init";
    int page = 1;
    int pageSize = 10;

    @Override
    public void initViews() {
        TitleBarHelper.setTitleText(this,"攻略关注");
        initRecyclerView();
    }

    private void initRecyclerView() {
        // Runs before the adapter is built, so the null check in loadItems skips the notify and
        // the first two items are already in the list given to the adapter.
        loadItems();
        LinearLayoutManagerWrapper layoutManager = new LinearLayoutManagerWrapper(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // Draws a divider of thickness 1 in the line_gray colour between rows.
        recyclerView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL, 1, getResources().getColor(R.color.line_gray), true, true));
        recyclerView.setLoadingMoreProgressStyle(7);

        adapter = new GuideAdapter(items,this, new OnViewPositionClickListener() {
            @Override
            public void onItemClick(View view, int position) {

            }
        });

        recyclerView.setAdapter(adapter);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                Log.i("tag", "refresh!!!!!!!!!!!!!");
                // Before any load-more, a refresh only clears and reloads; afterwards it also
                // resets the page through refreshData.
                if (loadType.equals("init")) {
                    items.clear();
                    loadItems();
                } else {
                    refreshData();
                }
                recyclerView.refreshComplete();

            }

            @Override
            public void onLoadMore() {
                loadType = "loadmore";
                // The page advances and loadItems appends two more items synchronously, so
                // loadMoreComplete can follow at once.
                page++;
                loadItems();
                recyclerView.loadMoreComplete();
            }
        });


        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this,
                new OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {

                        // Rejects positions outside 1 through items.size(), so an accepted tap
                        // position is one more than its list index.
                        if(position > items.size() || position <= 0){
                            return;
                        }

                        Intent intent = new Intent(getApplicationContext(), GuideDetailActivity.class);
                        // The detail screen is started from the application context rather than
                        // this activity, and Android requires FLAG_ACTIVITY_NEW_TASK for that.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getApplicationContext().startActivity(intent);
                    }
                }
        ));
    }


    /**
     * Clears items, resets to page 1 and notifies the adapter before reloading, so removed rows
     * never linger. Example: after one load-more there are 4 items on page 2, and a refresh leaves
     * 2 on page 1.
     */
    public void refreshData() {
        items.clear();
        page = 1;

        loadType = "refresh";
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        loadItems();
    }

    /**
     * Appends two GuideBeans with no fields set and notifies the adapter when one exists.
     */
    final void loadItems() {
        for (int i = 0; i < 2; i++) {
            GuideBean bean = new GuideBean();

            items.add(bean);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
