/*
 * Shows a customer evaluation list in a RecyclerView with pull-to-refresh and load-more. loadItems
 * appends four locally built beans and notifies the adapter, and both gestures go through it.
 * loadType records the last gesture: it starts as "init", becomes "loadmore" on load-more and
 * "refresh" once refreshData runs.
 */
package com.dalnezo.house.ue.ui;

import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;

import com.dalnezo.house.R;
import com.dalnezo.house.entities.CustomerEvluateBean;
import com.dalnezo.house.ue.adapter.CustomerEvluateAdapter;
import com.dalnezo.house.util.LinearLayoutManagerWrapper;
import com.dalnezo.house.view.TitleBarHelper;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.marshalchen.ultimaterecyclerview.RecyclerItemClickListener;
import com.marshalchen.ultimaterecyclerview.RecyclerItemClickListener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_customer_evluate)
public class CustomerEvluateActivity extends BaseActivity {


    @ViewInject(R.id.recyclerView)
    XRecyclerView recyclerView;

    CustomerEvluateAdapter adapter;

    List<CustomerEvluateBean> items = new ArrayList();

    /**
     * Once this leaves "init", a pull-to-refresh goes through refreshData instead of simply
     * clearing and reloading.
     */
    String loadType = "init";
    int page = 1;
    int pageSize = 10;

    @Override
    public void initViews() {
        TitleBarHelper.setTitleText(this,"");
        initRecyclerView();
    }

    private void initRecyclerView() {
        // Runs before the adapter exists, so the null check in loadItems skips the notify and the
        // first four items are already in the list given to the adapter.
        loadItems();
        LinearLayoutManagerWrapper layoutManager = new LinearLayoutManagerWrapper(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setLoadingMoreProgressStyle(7);
        adapter = new CustomerEvluateAdapter(items,this);

        recyclerView.setAdapter(adapter);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                Log.i("tag", "refresh!!!!!!!!!!!!!");
                if (loadType.equals("init")) {
                    items.clear();
                    loadItems();
                } else {
                    refreshData();
                }
                // The load above is synchronous, so the refresh spinner can stop right away.
                recyclerView.refreshComplete();

            }

            @Override
            public void onLoadMore() {
                loadType = "loadmore";
                // The page advances, and loadItems appends four more items before loadMoreComplete
                // is called.
                page++;
                loadItems();
                recyclerView.loadMoreComplete();
            }
        });

        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this,
                new OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {

                        // Only positions 1 through items.size() pass, so an accepted tap position
                        // is one more than its list index.
                        if(position > items.size() || position <= 0){
                            return;
                        }

                    }
                }
        ));
    }


    /**
     * Clears the list and notifies the adapter before reloading, so no rows for removed items stay
     * on screen. Example: after two load-mores there are 12 items on page 3; a refresh leaves 4
     * items on page 1.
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
     * Each call appends four beans, all with the same fixed name, and notifies the adapter if one
     * exists.
     */
    final void loadItems() {
        for (int i = 0; i < 4; i++) {
            CustomerEvluateBean bean = new CustomerEvluateBean();
            bean.setName("2222");
            items.add(bean);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
