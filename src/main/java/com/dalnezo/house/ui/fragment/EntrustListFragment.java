/*
 * Shows the user's entrusted houses as a paged list with pull-to-refresh. initData creates the
 * presenter, sets up the list and asks for page 1. EntrustLoadingListener drives refresh and
 * load-more by changing page and requestType and then calling requestEntrusts. Each successful
 * reply is parsed and appended to entrustList, which the adapter shares, and the sizes of
 * consecutive replies decide whether more can load. Failures are logged and toasted, and a failed
 * load-more rolls page back.
 */
package com.dalnezo.house.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;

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
import com.dalnezo.house.view.RecycleViewDivider;
import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.entrust_list_layout)
public class EntrustListFragment extends BaseFragment implements ResponseListener {
    @ViewInject(R.id.recycler_view)
    XRecyclerView recyclerView;
    /**
     * Created in initData, so requestEntrusts must not run before it or the call meets a null
     * reference.
     */
    EntrustService presenter;
    /**
     * Every item received so far, in order. The adapter holds this same list, so it is cleared and
     * appended in place, never replaced.
     */
    List<MyEntrustBean> entrustList = new ArrayList<>();
    /**
     * Data list of the latest reply. onSuccess reads its size before replacing it, to compare
     * against the next page.
     */
    List<MyEntrustBean> newEntrusts = new ArrayList<>();
    MySaleAdapter adapter;

    /**
     * Read only by onFailure, to end the pull-to-refresh indicator or step back a failed page.
     */
    int requestType = Constants.loadTypeInit;
    /**
     * Page number sent to the service, starting at 1. refresh resets it to 1, load-more raises it
     * before requesting, and a failed load-more lowers it again.
     */
    int page = 1;

    @Override
    public void initData(Bundle savedInstanceState) {
        presenter = new EntrustService(activity, this);
        initList();
        requestEntrusts();
    }

    private void initList() {
        LinearLayoutManagerWrapper linearLayoutManager = new LinearLayoutManagerWrapper(activity);
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new RecycleViewDivider(
                activity, LinearLayoutManager.HORIZONTAL, 1, getResources().getColor(R.color.recycle_divider)
                , true, true));
        recyclerView.setLoadingMoreProgressStyle(7);
        recyclerView.setLoadingListener(new EntrustLoadingListener(this));
        // Built over entrustList itself, so later changes only need a notify call. onSuccess
        // passes the same 2 if it has to build the adapter.
        adapter = new MySaleAdapter(entrustList, activity, 2);
        recyclerView.setAdapter(adapter);
    }

    public void refresh() {
        //清空列表
        entrustList.clear();
        page = 1;
        requestType = Constants.loadTypeRefresh;
        // The null check lets refresh run even if initList has not yet attached an adapter.
        if (adapter != null)
            adapter.notifyDataSetChanged();
        requestEntrusts();
    }

    final void requestEntrusts() {
        // The reply comes back to this fragment's onSuccess or onFailure, because initData
        // registered it as the listener.
        presenter.loadEntrustedHouses(page, "2");
    }


    @Override
    public void onSuccess(String result) {
        Gson gson = new Gson();
        // The TypeToken subclass keeps MyEntrustBean at runtime. With a plain CommonBean.class
        // Gson would not know the element type of the data list.
        Type type = new EntrustBeanType(this).getType();
        CommonBean commonBean = gson.fromJson(result, type);
        // Size of the previous reply, taken before it is dropped. On the first load it is 0, so
        // the test below cannot turn load-more off.
        int lastLength = newEntrusts.size();
        newEntrusts.clear();
        if (commonBean != null) {
            // The reference is replaced, so this list becomes the previous page for the next
            // reply.
            newEntrusts = commonBean.getData();
            entrustList.addAll(newEntrusts);
            // Fallback in case no adapter was attached yet; normally initList has already set one.
            if (adapter == null) {
                adapter = new MySaleAdapter(entrustList, activity, 2);
                recyclerView.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
            // A page shorter than the one before counts as the end. For example, previous 10 and
            // now 3 turns load-more off, while 10 after 10 keeps it on.
            if (newEntrusts.size() < lastLength) {//数据获取完毕了
                recyclerView.setLoadingMoreEnabled(false);
            } else {
                recyclerView.setLoadingMoreEnabled(true);
            }
        }
    }

    @Override
    public void onFailure(String message) {
        UiUtils.logInfo(message);
        ToastUtils.show(message);
        // A refresh stops its indicator here. A failed load-more is already marked complete by the
        // listener; its page is asked for again next time.
        if (requestType == Constants.loadTypeRefresh)
            recyclerView.refreshComplete();
        else if (requestType == Constants.loadTypeLoadMore)
            page--;
    }
}
