/*
 * Runs a housing-guide screen with a banner of guide pictures, a row of guide types, a row of
 * subtypes for the checked type, and a paged list of guides for the checked subtype. initViews
 * sends requests through GuideApi, which reports back through the GuideView callbacks here.
 * onGuideTypesLoaded checks the first type and its first subtype and asks for page 1, and
 * onSuccess then fills or extends the list. The fields page, typeId, loadingMore, resetPending and
 * totalCount carry the paging state between each request and its callback. Tapping a banner slide
 * or a list row opens GuideDetailActivity with that guide.
 */
package com.dalnezo.house.ue.ui;

import android.content.Intent;
import android.view.View;

import com.dalnezo.house.R;
import com.dalnezo.house.callback.GuideView;
import com.dalnezo.house.entities.GuideBean;
import com.dalnezo.house.entities.GuideBeanData;
import com.dalnezo.house.entities.GuideImageBeanData;
import com.dalnezo.house.entities.HouseGuideTypeBean;
import com.dalnezo.house.entities.HouseGuideTypeBeanData;
import com.dalnezo.house.listener.OnViewPositionClickListener;
import com.dalnezo.house.net.GuideApi;
import com.dalnezo.house.ue.adapter.GuideAdapter;
import com.dalnezo.house.ue.adapter.HouseGuideTypeAdapter;
import com.dalnezo.house.ue.adapter.HouseGuideTypeSonAdapter;
import com.dalnezo.house.ue.imgloder.GuideImageLoader;
import com.dalnezo.house.util.LinearLayoutManagerWrapper;
import com.dalnezo.house.util.ToastUtils;
import com.dalnezo.house.util.UiUtils;
import com.dalnezo.house.view.RecycleViewDivider;
import com.dalnezo.house.view.ScrollRecyclerView;
import com.dalnezo.house.view.TitleBarHelper;
import com.alibaba.fastjson.JSON;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_house_guide)
public class HouseGuideActivity extends BaseActivity implements GuideView{
    @ViewInject(R.id.guide_banner)
    Banner banner;
    @ViewInject(R.id.guide_type_list)
    ScrollRecyclerView typeList;
    @ViewInject(R.id.guide_son_type_list)
    ScrollRecyclerView sonTypeList;
    @ViewInject(R.id.guide_list)
    XRecyclerView guideList;

    GuideAdapter guideAdapter;
    HouseGuideTypeAdapter typeAdapter;
    HouseGuideTypeSonAdapter sonTypeAdapter;

    /**
     * imageUrls and imageTitles are built in the same order as bannerGuides, so a banner position
     * indexes all three lists.
     */
    List<String> imageUrls = new ArrayList<>();
    List<String> imageTitles = new ArrayList<>();
    List<GuideBean> bannerGuides = new ArrayList<>();
    List<HouseGuideTypeBean> types = new ArrayList<>();
    List<HouseGuideTypeBean.SonBean> sonTypes = new ArrayList<>();
    List<GuideBean> guides = new ArrayList<>();

    GuideApi presenter;
    /**
     * One-based page number: onLoadMore adds one, a failed load-more takes one back, and
     * selectSonType resets it to 1.
     */
    int page = 1;
    /**
     * Id of the checked subtype, sent with every list request; it stays 0 until a subtype is
     * checked.
     */
    int typeId = 0;
    /**
     * Tells onSuccess whether to replace the list (false) or append to it (true); onLoadMore sets
     * it and only selectSonType clears it.
     */
    boolean loadingMore = false;
    /**
     * Set before each first-page request (the first subtype's and selectSonType's) so that the
     * next non-empty first page records totalCount.
     */
    boolean resetPending = false;
    /**
     * Size of the first non-empty page after a reset; for example, a first page of 10 gives 10,
     * and a later load-more page of 4 then turns load-more off.
     */
    int totalCount = 0;
    @Override
    public void initViews() {
        TitleBarHelper.setTitleText(this,"购房攻略");

        UiUtils.setViewHeightByRatio(banner,1,3);

        initRecyclers();

        // The presenter must exist before any request, and this activity receives its callbacks as
        // the GuideView.
        presenter = new GuideApi(getApplicationContext(),this);

        // Both requests go out together; the banner and the type row are each filled only by their
        // own callback.
        presenter.getRandomGuidePics();
        presenter.getGuideTypes();
    }
    private void initRecyclers(){
        LinearLayoutManagerWrapper managerWrapper = new LinearLayoutManagerWrapper(this);
//guide list
        managerWrapper.setOrientation(LinearLayoutManagerWrapper.VERTICAL);
        guideList.setLayoutManager(managerWrapper);
        guideList.addItemDecoration(new RecycleViewDivider(this,LinearLayoutManagerWrapper.HORIZONTAL,
                1,getResources().getColor(R.color.recycler_line),true,true));
        // With pull refresh off, only onLoadMore below sends requests from this list.
        guideList.setPullRefreshEnabled(false);
        guideList.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                // The flag is set before the request so that onSuccess appends, and page advances
                // first so the request asks for the next page, for example 1 then 2.
                loadingMore = true;

                page = page + 1;

                presenter.getGuideList(page,typeId);
            }
        });
//type list
        LinearLayoutManagerWrapper typeManagerWrapper = new LinearLayoutManagerWrapper(this);
        typeManagerWrapper.setOrientation(LinearLayoutManagerWrapper.HORIZONTAL);
        typeList.setLayoutManager(typeManagerWrapper);
//son type
        LinearLayoutManagerWrapper sonTypeManagerWrapper = new LinearLayoutManagerWrapper(this);
        sonTypeManagerWrapper.setOrientation(LinearLayoutManagerWrapper.HORIZONTAL);
        sonTypeList.setLayoutManager(sonTypeManagerWrapper);

    }
    /**
     * Runs only after onGuidePicsLoaded has filled imageUrls and imageTitles, because the banner
     * takes both lists here, and start() must come after every setter.
     */
    private void initBanner(){
        //设置图片加载器
        banner.setImageLoader(new GuideImageLoader());
        //设置banner样式
        banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR_TITLE_INSIDE);
        //设置标题集合（当banner样式有显示title时）
        banner.setBannerTitles(imageTitles);
        //设置图片集合
        banner.setImages(imageUrls);
        //设置轮播时间
        banner.setDelayTime(5000);
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                UiUtils.logInfo("setOnBannerListener  click guide detail.........."+position);

                // The position indexes bannerGuides because the URLs were built in that order.
                GuideBean guideBean = bannerGuides.get(position);

                openGuideDetail(guideBean);
            }
        });
        //banner设置方法全部调用完毕时最后调用
        banner.start();
    }
    @Override
    public void onGuidePicsLoaded(String object) {
        // fastjson parses the reply, bannerGuides is replaced with its data, and each relative
        // image path gets the site's base URL in front before initBanner runs.
        GuideImageBeanData guideImageBeanData = JSON.parseObject(object,GuideImageBeanData.class);

        bannerGuides = guideImageBeanData.getData();

        for (int i = 0;i< bannerGuides.size();i ++){
            imageUrls.add("http://www.house-portal.example"+bannerGuides.get(i).getImg());
            imageTitles.add(bannerGuides.get(i).getTitle());
        }
        initBanner();
    }

    @Override
    public void onGuidePicsFailed(String object) {
        // On failure the message is shown and logged, and the banner is never started.
        ToastUtils.show(object);
        UiUtils.logInfo("img data:"+object);
    }

    @Override
    public void onGuideTypesLoaded(String object) {
        // A null or empty type list leaves both rows and the guide list empty, and no list request
        // is sent.
        HouseGuideTypeBeanData guideTypeBeanData = JSON.parseObject(object,HouseGuideTypeBeanData.class);
        types = guideTypeBeanData.getData();

        if(types != null && types.size() > 0){
//select 1st
            types.get(0).setChecked(true);

            // A tap checks only the tapped type and takes its subtypes. With subtypes,
            // selectSonType checks the first one and reloads, and the adapter then gets the new
            // list with its flags already set. Without subtypes, the subtype row and the guide
            // list are hidden.
            typeAdapter = new HouseGuideTypeAdapter(types, getApplicationContext(), new OnViewPositionClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    for (int i = 0; i < types.size(); i++) {
                        if (i == position) {
                            types.get(i).setChecked(true);
                        } else {
                            types.get(i).setChecked(false);
                        }
                    }
                    typeAdapter.notifyDataSetChanged();

                    sonTypes = types.get(position).getSon();
                    if(null != sonTypes && sonTypes.size() > 0) {
                        selectSonType(0);

                        sonTypeAdapter.setItems(sonTypes);
                    }else {
                        sonTypeList.setVisibility(View.GONE);
                        guideList.setVisibility(View.GONE);
                    }
                }
            });
            typeList.setAdapter(typeAdapter);

            // The first type is checked before the adapter is built, so it shows as selected when
            // the row first appears.
            sonTypes = types.get(0).getSon();
            // The subtype row gets its adapter even when the first type has no subtypes, so that
            // a later type with subtypes can fill it.
            sonTypeAdapter = new HouseGuideTypeSonAdapter(sonTypes, getApplicationContext(), new OnViewPositionClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // selectSonType resets paging and reloads, and setItems then redraws the
                    // checked flags it changed.
                    selectSonType(position);

                    sonTypeAdapter.setItems(sonTypes);
                }
            });
            sonTypeList.setAdapter(sonTypeAdapter);
            if(null != sonTypes && sonTypes.size() > 0) {
                sonTypes.get(0).setChecked(true);
                // Only the first subtype is checked here; page still has its initial value of 1.
                typeId = sonTypes.get(0).getId();

                // The first list request uses page 1 and the first subtype's id.
//load list of 1st
                resetPending = true;
                presenter.getGuideList(page,typeId);
            }
        }
    }
    /**
     * Checks the subtype at position and asks for page 1 of its guides. sonTypes must be non-null
     * and position must be in range. Resetting page, totalCount and loadingMore makes the next
     * onSuccess replace the list, and the rows are shown again in case a type without subtypes hid
     * them.
     */
    void selectSonType(int position){
        for (int i = 0; i < sonTypes.size(); i++) {
            if (i == position) {
                sonTypes.get(i).setChecked(true);
            } else {
                sonTypes.get(i).setChecked(false);
            }
        }
        resetPending = true;

        sonTypeList.setVisibility(View.VISIBLE);
        guideList.setVisibility(View.VISIBLE);
        typeId = sonTypes.get(position).getId();

        page = 1;
        totalCount = 0;

        loadingMore = false;

        // Load-more is turned on again because the previous subtype's last page may have turned it
        // off.
        guideList.setLoadingMoreEnabled(true);
        presenter.getGuideList(page,typeId);
    }

    @Override
    public void onGuideTypesFailed(String object) {
        ToastUtils.show(object);
        UiUtils.logInfo("type data:"+object);

    }

    @Override
    public void onSuccess(String object) {
        // Handles one guide page: with loadingMore false the page replaces guides, otherwise it is
        // appended. The load-more footer ends only now that the page has arrived.
        guideList.loadMoreComplete();
        // The reply is parsed before the replace-or-append decision below.
        GuideBeanData guideBeanData = JSON.parseObject(object,GuideBeanData.class);

        List<GuideBean> guideBeans = guideBeanData.getData();

        if(!loadingMore) {
            guides.clear();

            // An empty first page hides the list and zeroes totalCount, so a later reset measures
            // again.
            if(null == guideBeans || guideBeans.size() == 0){
                guideList.setVisibility(View.GONE);
                totalCount = 0;
            }else {
                guideList.setVisibility(View.VISIBLE);
                // totalCount is recorded once per reset, from the first non-empty page that
                // follows it.
                if(resetPending){
                    totalCount = guideBeans.size();
                    resetPending = false;
                }
            }
        }else {
            guideList.setVisibility(View.VISIBLE);
        }

        // A null page adds nothing, but it still counts as the end in the load-more check below.
        if(null != guideBeans) {
            guides.addAll(guideBeans);
        }

        UiUtils.logInfo("guide list:"+guides.size());

        if(null != guides && guides.size() > 0){
            // The adapter is created on the first non-empty result and shares the guides list, so
            // notifyDataSetChanged shows later clears and appends; an empty first page hides the
            // list without notifying the adapter.
            if(null == guideAdapter) {
                guideAdapter = new GuideAdapter(guides, getApplicationContext(), new OnViewPositionClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        GuideBean guideBean = guides.get(position);

                        openGuideDetail(guideBean);
                    }
                });
                guideList.setAdapter(guideAdapter);
            }else {
                guideAdapter.notifyDataSetChanged();
            }

            // Only load-more pages change the switch: with totalCount 10, a page of 10 keeps it on
            // and a page of 7 turns it off.
            if(loadingMore) {
                if(null == guideBeans || guideBeans.size() < totalCount){
                    guideList.setLoadingMoreEnabled(false);
                }else {
                    guideList.setLoadingMoreEnabled(true);
                }
            }
        }
    }
    /**
     * The guide goes under the "bean" extra, which compiles only because GuideBean is Serializable
     * or Parcelable.
     */
    void openGuideDetail(GuideBean guideBean){
        Intent intent = new Intent(getApplicationContext(),GuideDetailActivity.class);
        intent.putExtra("bean",guideBean);
        startActivity(intent);
    }

    @Override
    public void onFailure(String msg) {
        // A failed load-more steps the page back, so that the next scroll asks for it again.
        if(loadingMore) {
            page = page - 1;
        }
        // The footer is ended on every failure, whether or not it was a load-more.
        guideList.loadMoreComplete();
        ToastUtils.show(msg);
        UiUtils.logInfo("list data:"+msg);
    }
}
