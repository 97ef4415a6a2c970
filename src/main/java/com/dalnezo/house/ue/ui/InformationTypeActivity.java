/*
 * Pages through the news of one category in a pull-to-refresh list. initViews takes the title and
 * category id from the intent. setupList loads page 1 and wires refresh and load-more, and each
 * loadPage posts the page and category id and passes the parsed items to appendNews. mode records
 * which action started the request, so the callbacks know whether to close a refresh or step the
 * page back. appendNews treats the first nonempty page's size as the page size and turns load-more
 * off when a later page is shorter.
 */
package com.dalnezo.house.ue.ui;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;

import com.dalnezo.house.R;
import com.dalnezo.house.entities.BannerNewsBean;
import com.dalnezo.house.entities.NewsBean;
import com.dalnezo.house.listener.OnViewPositionClickListener;
import com.dalnezo.house.ue.adapter.NewsAdapter;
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

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * description：资讯分类页
 */
@ContentView(R.layout.activity_information_type)
public class InformationTypeActivity extends BaseActivity {

    @ViewInject(R.id.recyclerview)
    XRecyclerView recyclerView;

    NewsAdapter adapter;
    /**
     * This holds only the latest page's items; appendNews copies them into newsItems, which the
     * adapter displays.
     */
    List<NewsBean> pageItems = new ArrayList<>();
    String mode = "init";//refresh、init、loadmore

    int page = 1;

    int categoryId = 0;
    /**
     * This is the page size, taken from the first page that returns items. Zero means no such page
     * has arrived yet.
     */
    int initialCount = 0;

    List<NewsBean> newsItems = new ArrayList<>();

    @Override
    public void initViews() {
        String title = this.getIntent().getStringExtra("title");
        categoryId = this.getIntent().getIntExtra("category_id", 0);
        UiUtils.logInfo("title:" + title + "  cid:" + categoryId);

        TitleBarHelper.setTitleText(this, title);

        setupList();
    }

    private void setupList() {
        LinearLayoutManagerWrapper layoutManager = new LinearLayoutManagerWrapper(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        RecycleViewDivider divider = new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL, 1, getResources().getColor(R.color.border), false, false);
        recyclerView.addItemDecoration(divider);

        recyclerView.setLoadingMoreProgressStyle(7);
        // The request is asynchronous, and appendNews relies on the adapter created below being
        // set by the time the response is handled.
        loadPage();
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                Log.i("tag", "refresh!!!!!!!!!!!!!");

                // The refresh header is closed right away, while the reloaded first page is still
                // being fetched.
                refresh();
                recyclerView.refreshComplete();
            }

            @Override
            public void onLoadMore() {
                mode = "loadmore";
                // page advances before the request is sent, and onError steps it back for
                // load-more.
                page += 1;
                loadPage();
            }

        });

        adapter = new NewsAdapter(newsItems, this, 0, new OnViewPositionClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                startActivity(new Intent(getApplicationContext(), InformationDetailActivity.class).putExtra("id", newsItems.get(position).getId()));
            }
        });
        recyclerView.setAdapter(adapter);
    }

    public void refresh() {
        // Clearing the items and setting page back to 1 restarts paging. Load-more is re-enabled
        // because a short page may have turned it off. initialCount keeps its value, so the
        // reloaded first page is compared with the original page size.
        newsItems.clear();
        page = 1;
        mode = "refresh";
        recyclerView.setLoadingMoreEnabled(true);
        // This guards a refresh made before setupList has created the adapter.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        loadPage();
    }

    final void loadPage() {
        showLoading(true, getResources().getString(R.string.loading));
        // Page and category id are sent as form body fields in decimal; for example, page 3 of
        // category 2 sends "3" and "2".
        RequestParams params = new RequestParams("http://www.newsportal.example/app/news/index");
        params.addBodyParameter("page", page + "");
        params.addBodyParameter("category_id", categoryId + "");
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                dismissLoading();
                UiUtils.logInfo("请求成功列表" + result);
                // Non-JSON text, a null parse or a code other than Constants.successCode each show
                // a toast and close a pending refresh, leaving the list untouched.
                if (UiUtils.isJsonString(result)) {
                    BannerNewsBean resultBean = JSON.parseObject(result, BannerNewsBean.class);
                    if (resultBean != null) {
                        if (resultBean.getCode() == Constants.successCode) {
                            pageItems = resultBean.getData();
                            appendNews();
                        } else {
                            ToastUtils.show(resultBean.getMsg());
                            finishRefresh();
                        }
                    } else {
                        ToastUtils.show("暂无数据");
                        finishRefresh();
                    }
                } else {
                    ToastUtils.show("不是json格式");
                    finishRefresh();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                UiUtils.logInfo("请求失败" + ex.getMessage());
                dismissLoading();
                // A failed load-more steps the page back, so that the next scroll asks for it again.
                if (mode.equals("loadmore")) {
                    page -= 1;
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                dismissLoading();
            }

            @Override
            public void onFinished() {
                // The load-more footer ends only once the page's answer is in.
                recyclerView.loadMoreComplete();
            }
        });
    }

    /**
     * Only a refresh has a header spinner to close, so init and loadmore requests skip it.
     */
    void finishRefresh() {
        if (mode.equals("refresh")) {
            recyclerView.refreshComplete();
        }
    }

    final void appendNews() {
        UiUtils.logInfo("b:" + pageItems.size() + " a:" + newsItems.size());
        // For example, a first page of 10 items sets initialCount to 10. A later page of 10 is
        // appended with load-more kept on, a page of 4 is appended and turns it off, and an empty
        // page appends nothing and leaves load-more enabled.
        if (initialCount == 0) {
            initialCount = pageItems.size();
            newsItems.addAll(pageItems);
            adapter.notifyDataSetChanged();
        } else {
            if (pageItems.size() > 0) {
                newsItems.addAll(pageItems);
                adapter.notifyDataSetChanged();
                if (pageItems.size() < initialCount) {
                    recyclerView.setLoadingMoreEnabled(false);
                }
            }
        }
    }
}
