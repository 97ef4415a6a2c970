/*
 * Runs the home tab. initData creates HomeService and MenuApi with this fragment as their listener
 * and fires six loads, and each reply is parsed in its own callback and bound to its view. Menu
 * and entry clicks meet in openEntry, which either switches the main screen's tab or starts one
 * section activity. The menu, second-hand and rental lists live in fields that their click
 * listeners read at click time, while each news list captures its own list. The three scrolling
 * lists share setupList for their layout.
 */
package com.dalnezo.house.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dalnezo.house.R;
import com.dalnezo.house.callback.HomeView;
import com.dalnezo.house.callback.ResponseListener;
import com.dalnezo.house.entities.AllRentBean;
import com.dalnezo.house.entities.AllRentBeanData;
import com.dalnezo.house.entities.BannerItem;
import com.dalnezo.house.entities.BannerNewsBean;
import com.dalnezo.house.entities.CommonBean;
import com.dalnezo.house.entities.InformationBannerBean;
import com.dalnezo.house.entities.MenuItem;
import com.dalnezo.house.entities.NewsBean;
import com.dalnezo.house.entities.SecondHouseBean;
import com.dalnezo.house.entities.SecondItemBean;
import com.dalnezo.house.listener.OnViewPositionClickListener;
import com.dalnezo.house.net.HomeService;
import com.dalnezo.house.net.MenuApi;
import com.dalnezo.house.ue.adapter.AllRentAdapter;
import com.dalnezo.house.ue.adapter.MenuAdapter;
import com.dalnezo.house.ue.adapter.NewsAdapter;
import com.dalnezo.house.ue.adapter.SecondItemAdapter;
import com.dalnezo.house.ue.imgloder.GlideImageLoader;
import com.dalnezo.house.ue.ui.AgentActivity;
import com.dalnezo.house.ue.ui.AllrentDetailActivity;
import com.dalnezo.house.ue.ui.HouseEstateActivity;
import com.dalnezo.house.ue.ui.HouseGuideActivity;
import com.dalnezo.house.ue.ui.HouseSearchActivity;
import com.dalnezo.house.ue.ui.InformationActivity;
import com.dalnezo.house.ue.ui.InformationDetailActivity;
import com.dalnezo.house.ue.ui.MainActivity;
import com.dalnezo.house.ue.ui.NewHouseActivity;
import com.dalnezo.house.ue.ui.RentManagerActivity;
import com.dalnezo.house.ue.ui.SecondHouseDetailActivity;
import com.dalnezo.house.util.LinearLayoutManagerScrollview;
import com.dalnezo.house.util.ToastUtils;
import com.dalnezo.house.util.UiUtils;
import com.dalnezo.house.view.MyGridView;
import com.dalnezo.house.view.RecycleViewDivider;
import com.dalnezo.house.view.ScrollRecyclerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * Home tab: search entry, news banner, the server's menu, the sell and rent entries, featured
 * second-hand houses and rentals, recommended and hot news. HomeService answers through HomeView,
 * MenuApi through ResponseListener.onSuccess. Both report failures to onFailure.
 */
@ContentView(R.layout.fragment_home)
public class HomeFragment extends BaseFragment implements HomeView, ResponseListener {
    @ViewInject(R.id.home_banner)
    Banner banner;
    @ViewInject(R.id.home_menu_grid)
    MyGridView menuGrid;
    @ViewInject(R.id.home_second_list)
    MyGridView secondList;
    @ViewInject(R.id.home_rent_list)
    ScrollRecyclerView rentList;
    @ViewInject(R.id.home_recommend_news)
    ScrollRecyclerView recommendNewsList;
    @ViewInject(R.id.home_hot_news)
    ScrollRecyclerView hotNewsList;

    HomeService homeService;
    MenuApi menuApi;

    /**
     * Empty until the matching reply arrives. Each reply replaces the whole list, and click
     * listeners index into whatever list the field holds when tapped.
     */
    List<MenuItem> menuItems = new ArrayList<>();
    List<SecondItemBean> secondItems = new ArrayList<>();
    List<AllRentBean> rentItems = new ArrayList<>();

    @Override
    public void initData(Bundle savedInstanceState) {
        // activity was set in onAttach, which runs before the view exists, so it is non-null here;
        // both helpers report back to the callbacks below.
        homeService = new HomeService(activity, this);
        menuApi = new MenuApi(activity, this);
        // Each view is filled only from its own callback, so one failed or empty reply leaves just
        // that view empty.
        menuApi.fetchMenu();
        homeService.loadBanners();
        homeService.loadSecondHandHouses();
        homeService.loadRentalHouses();
        homeService.loadRecommendedNews();
        homeService.loadHotNews();
    }

    /**
     * xUtils routes clicks on these three views here. The two entry views must be TextViews
     * because their visible text is used as the section name.
     */
    @Event({R.id.home_search_entry, R.id.entry_sell, R.id.entry_rent})
    private void onEntryClick(View view) {
        if (view.getId() == R.id.home_search_entry) {
            startActivity(new Intent(activity, HouseSearchActivity.class));
        } else {
            // The layout text must match a title in openEntry exactly, otherwise nothing opens, so
            // renaming an entry's text changes where it leads.
            openEntry(((TextView) view).getText().toString());
        }
    }

    /**
     * Opens the section named by an entry button or a menu item (the list sections are tabs of the main screen);
     * an unknown name opens nothing.
     */
    void openEntry(String title) {
        Intent intent = null;
        // These two only switch tabs, leaving intent null so nothing starts: "二手房" selects tab 1
        // and "租房" tab 2. The cast requires the host to be MainActivity.
        if ("二手房".equals(title) || "租房".equals(title)) {
            ((MainActivity) activity).tabLayout.setCurrentTab("二手房".equals(title) ? 1 : 2);
        } else if ("新房".equals(title)) {
            intent = new Intent(activity, NewHouseActivity.class);
        } else if ("小区".equals(title)) {
            intent = new Intent(activity, HouseEstateActivity.class);
        } else if ("经纪人".equals(title)) {
            intent = new Intent(activity, AgentActivity.class);
        } else if ("购房攻略".equals(title)) {
            intent = new Intent(activity, HouseGuideActivity.class);
        } else if ("资讯".equals(title)) {
            intent = new Intent(activity, InformationActivity.class);
        } else if ("我要卖房".equals(title)) {
            // Both titles open the same screen and differ only in the "type" extra, which is sent
            // as the strings "1" and "2", not as ints.
            intent = new Intent(activity, RentManagerActivity.class).putExtra("type", "1");
        } else if ("我要出租".equals(title)) {
            intent = new Intent(activity, RentManagerActivity.class).putExtra("type", "2");
        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    // Menu
    @Override
    public void onSuccess(String message) {
        // Gson needs the anonymous TypeToken subclass to keep the MenuItem type argument, which a
        // plain class literal would lose to erasure.
        CommonBean<MenuItem> bean = new Gson().fromJson(message, new TypeToken<CommonBean<MenuItem>>() {
        }.getType());
        if (bean != null && bean.getData() != null) {
            // Stored in the field so the item listener below maps a tapped position to a title
            // from this reply; each reply sets a new adapter.
            menuItems = bean.getData();
            menuGrid.setAdapter(new MenuAdapter(activity, menuItems));
            menuGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    openEntry(menuItems.get(position).getTitle());
                }
            });
        }
    }

    // Banner
    @Override
    public void onBannersLoaded(String message) {
        // Final because the click listener below reads the parsed items.
        final InformationBannerBean bean = JSON.parseObject(message, InformationBannerBean.class);
        if (bean == null || bean.getData() == null) {
            return;
        }
        List<String> images = new ArrayList<>();
        // images is built in the same order as bean.getData(), so a banner position is also an
        // index into the data for the click handler.
        for (BannerItem item : bean.getData()) {
            // Each img is a path appended to a fixed news host; for example "/a/1.jpg" becomes
            // that host followed by "/a/1.jpg".
            images.add("http://www.newsportal.example" + item.getImg());
        }
        banner.setImageLoader(new GlideImageLoader());
        banner.setImages(images);
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                startActivity(new Intent(activity, InformationDetailActivity.class).putExtra("id", bean.getData().get(position).getId()));
            }
        });
        banner.start();
    }

    // Featured second-hand houses
    @Override
    public void onSecondHandHousesLoaded(String message) {
        SecondHouseBean bean = JSON.parseObject(message, SecondHouseBean.class);
        if (bean == null || bean.getData() == null) {
            return;
        }
        secondItems = bean.getData();
        secondList.setAdapter(new SecondItemAdapter(activity, secondItems));
        secondList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the listing's sn is passed, under the key "sn".
                startActivity(new Intent(activity, SecondHouseDetailActivity.class).putExtra("sn", secondItems.get(position).getSn()));
            }
        });
    }

    // Featured rentals
    @Override
    public void onRentalHousesLoaded(String message) {
        AllRentBeanData bean = JSON.parseObject(message, AllRentBeanData.class);
        if (bean == null || bean.getData() == null) {
            return;
        }
        rentItems = bean.getData();
        // The layout manager must exist before the adapter is set, and setupList adds it only the
        // first time.
        setupList(rentList);
        rentList.setAdapter(new AllRentAdapter(rentItems, activity, new OnViewPositionClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Reads the field at click time, so it indexes the list given to the current
                // adapter.
                startActivity(new Intent(activity, AllrentDetailActivity.class).putExtra("sn", rentItems.get(position).getSn()));
            }
        }));
    }

    // Recommended news
    @Override
    public void onRecommendedNewsLoaded(String message) {
        // Both news lists go through showNews; only the target view differs.
        showNews(recommendNewsList, message);
    }

    // Hot news
    @Override
    public void onHotNewsLoaded(String message) {
        showNews(hotNewsList, message);
    }

    /**
     * Shared by both helpers, so any failed load is logged and shown as a toast.
     */
    @Override
    public void onFailure(String message) {
        UiUtils.logInfo(message);
        ToastUtils.show(message);
    }

    /**
     * Parses the reply into NewsBean rows and binds them. The list is captured per call, so each
     * of the two views opens items from its own data.
     */
    private void showNews(ScrollRecyclerView list, String message) {
        BannerNewsBean bean = JSON.parseObject(message, BannerNewsBean.class);
        if (bean == null || bean.getData() == null) {
            return;
        }
        final List<NewsBean> news = bean.getData();
        setupList(list);
        list.setAdapter(new NewsAdapter(news, activity, 1, new OnViewPositionClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Opens the article by its int id under the "id" extra, the same key the banner
                // clicks use.
                startActivity(new Intent(activity, InformationDetailActivity.class).putExtra("id", news.get(position).getId()));
            }
        }));
    }

    private void setupList(ScrollRecyclerView list) {
        // Runs once per list: later replies find the manager already set and skip, so dividers are
        // not added again on each reply.
        if (list.getLayoutManager() == null) {
            LinearLayoutManagerScrollview layoutManager = new LinearLayoutManagerScrollview(activity);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            list.setLayoutManager(layoutManager);
            list.addItemDecoration(new RecycleViewDivider(activity, LinearLayoutManager.HORIZONTAL, 1,
                    getResources().getColor(R.color.border), false, false));
        }
    }
}
