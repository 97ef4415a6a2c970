/*
 * Builds the news home screen from a fixed grid of four categories, an image banner and a news
 * list. initViews fires both NewsService requests at once and then builds the grid. onBannerLoaded
 * fills and starts the banner, and onNewsLoaded replaces the news list and builds its
 * RecyclerView. A category tap opens InformationTypeActivity with the category's name and id,
 * while banner and news taps open InformationDetailActivity with the item's id. Banner auto play
 * follows onStart and onStop.
 */
package com.dalnezo.house.ue.ui;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.AdapterView;

import com.dalnezo.house.R;
import com.dalnezo.house.callback.NewsView;
import com.dalnezo.house.entities.BannerCategoryItem;
import com.dalnezo.house.entities.BannerItem;
import com.dalnezo.house.entities.BannerNewsBean;
import com.dalnezo.house.entities.InformationBannerBean;
import com.dalnezo.house.entities.NewsBean;
import com.dalnezo.house.listener.OnViewPositionClickListener;
import com.dalnezo.house.net.NewsService;
import com.dalnezo.house.ue.adapter.CategoryAdapter;
import com.dalnezo.house.ue.adapter.NewsAdapter;
import com.dalnezo.house.ue.imgloder.GuideImageLoader;
import com.dalnezo.house.util.LinearLayoutManagerScrollview;
import com.dalnezo.house.util.ToastUtils;
import com.dalnezo.house.util.UiUtils;
import com.dalnezo.house.view.MyGridView;
import com.dalnezo.house.view.RecycleViewDivider;
import com.dalnezo.house.view.ScrollRecyclerView;
import com.dalnezo.house.view.TitleBarHelper;
import com.alibaba.fastjson.JSON;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * description：楼市资讯
 */

@ContentView(R.layout.activity_information)
public class InformationActivity extends BaseActivity implements NewsView {
    @ViewInject(R.id.head_view)
    View headerView;


    @ViewInject(R.id.guide_banner)
    Banner banner;
    @ViewInject(R.id.category_grid)
    MyGridView categoryGrid;
    @ViewInject(R.id.recyclerview)
    ScrollRecyclerView newsList;


    CategoryAdapter categoryAdapter;
    NewsAdapter newsAdapter;

    NewsService loader;

    List<BannerCategoryItem> categories = new ArrayList<>();
    List<NewsBean> news = new ArrayList<>();

    /**
     * The order of these names fixes the category ids, because index i gets id i + 1, so the first
     * name has id 1 and the last has id 4.
     */
    String[] categoryNames = {"楼市焦点", "楼市快讯", "本地楼市", "政策法规"};

    List<String> bannerImages = new ArrayList<>();

    List<String> bannerTitles = new ArrayList<>();


    @Override
    public void initViews() {
        UiUtils.setViewHeightByRatio(banner, 2, 5);
        headerView.setVisibility(View.GONE);


        TitleBarHelper.setTitleText(this, "资讯");

        loader = new NewsService(getApplicationContext(), this);

        showLoading(true, getResources().getString(R.string.loading));
        loader.loadImages();
        // Both requests run together and their callbacks may arrive in either order. Of the two
        // success callbacks, only the banner one dismisses the loading indicator.
        loader.loadRandomNews();

        setupCategories();
    }


    private void setupCategories() {

        for (int i = 0; i < categoryNames.length; i++) {
            BannerCategoryItem item = new BannerCategoryItem();
            item.setId(i + 1);
            item.setName(categoryNames[i]);
            categories.add(item);
        }

        categoryAdapter = new CategoryAdapter(getApplicationContext(), categories);
        categoryGrid.setAdapter(categoryAdapter);

        categoryGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // This guards against a grid position beyond the category list.
                if (position < categories.size()) {
                    Intent intent = new Intent(getApplicationContext(), InformationTypeActivity.class);
                    intent.putExtra("title", categories.get(position).getName());
                    intent.putExtra("category_id", categories.get(position).getId());

                    startActivity(intent);
                }
            }
        });
    }

    /**
     * list is final because the click listener reads it after this method returns, so banner
     * position p maps to list.get(p).
     */
    private void setupBanner(final List<BannerItem> list) {
        for (BannerItem item : list) {
            // Each img path is prefixed with the portal host to form a full image address.
            bannerImages.add("http://www.newsportal.example"+item.getImg());
            bannerTitles.add(item.getTitle());
        }

        //设置banner样式
        banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR_TITLE_INSIDE);
        //设置图片加载器
        banner.setImageLoader(new GuideImageLoader());
        //设置图片集合
        banner.setImages(bannerImages);
        // Titles are appended in the same order as images, so index p refers to the same item in
        // both lists.
        banner.setBannerTitles(bannerTitles);
        //设置banner动画效果
        banner.setBannerAnimation(Transformer.ScaleInOut);

        //设置轮播间隔时间
        banner.setDelayTime(5000);

        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                startActivity(new Intent(getApplicationContext(),InformationDetailActivity.class).putExtra("id",list.get(position).getId()));
            }
        });
        //banner设置方法全部调用完毕时最后调用
        banner.start();
    }


    /**
     * This runs on each successful news load. Each time, it sets a fresh layout manager, adds one
     * more divider decoration and builds a new adapter over the current news list.
     */
    void setupNewsList() {
        LinearLayoutManagerScrollview layoutManager = new LinearLayoutManagerScrollview(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        newsList.setLayoutManager(layoutManager);
        RecycleViewDivider divider = new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL, 1, getResources().getColor(R.color.border), false, false);
        newsList.addItemDecoration(divider);

        newsAdapter = new NewsAdapter(news, getApplicationContext(), 1, new OnViewPositionClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position indexes news, which onNewsLoaded replaced before this adapter was
                // built.
                startActivity(new Intent(getApplicationContext(), InformationDetailActivity.class).putExtra("id", news.get(position).getId()));
            }
        });
        newsList.setAdapter(newsAdapter);
    }


    /**
     * Auto play starts each time the activity becomes visible and stops in onStop, so the banner
     * does not rotate while hidden.
     */
    @Override
    public void onStart() {
        super.onStart();
        //开始轮播
        banner.startAutoPlay();
    }

    @Override
    public void onStop() {
        super.onStop();
        //结束轮播
        banner.stopAutoPlay();
    }

    @Override
    public void onBannerLoaded(String info) {
        dismissLoading();
        // If parsing gives null, setupBanner is never called and the banner stays empty.
        InformationBannerBean bean = JSON.parseObject(info, InformationBannerBean.class);
        if (bean != null) {
            setupBanner(bean.getData());
        }
    }

    @Override
    public void onNewsLoaded(String result) {
        BannerNewsBean bean = JSON.parseObject(result, BannerNewsBean.class);
        if (bean != null) {
            // The fetched list replaces the field rather than being appended to it, and the list
            // is then rebuilt over it.
            news = bean.getData();
            setupNewsList();
        }

    }

    @Override
    public void onNewsFailed(String data) {
        // The failure text is shown as a toast and also written to the log.
        dismissLoading();
        ToastUtils.show(data);
        UiUtils.logInfo(data);
    }
}
