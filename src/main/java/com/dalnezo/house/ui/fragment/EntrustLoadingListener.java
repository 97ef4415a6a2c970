/*
 * Turns XRecyclerView pull-down and scroll-to-end gestures into requests by writing the fragment's
 * page and requestType directly. Both handlers end the gesture right away rather than waiting for
 * the reply.
 */
package com.dalnezo.house.ui.fragment;

import android.util.Log;

import com.dalnezo.house.util.Constants;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

class EntrustLoadingListener implements XRecyclerView.LoadingListener {
    final EntrustListFragment entrustFragment;

    public EntrustLoadingListener(EntrustListFragment entrustFragment) {

        this.entrustFragment = entrustFragment;
    }

    @Override
    public void onRefresh() {
        Log.i("tag", "refresh!!!!!!!!!!!!!");
        entrustFragment.refresh();
        entrustFragment.recyclerView.refreshComplete();
    }

    @Override
    public void onLoadMore() {
        entrustFragment.requestType = Constants.loadTypeLoadMore;
        // Raised before the request so the service gets the next page.
        entrustFragment.page++;
        entrustFragment.requestEntrusts();
        entrustFragment.recyclerView.loadMoreComplete();


    }
}
