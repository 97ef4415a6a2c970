/*
 * Shows one second-hand house listing, identified by the "sn" intent extra, with a photo/video
 * banner, price and layout details, an optional map, and three horizontal lists: same-estate
 * houses, recommended houses and recommended estates. loadData creates both API objects with this
 * activity as their listener and requests the three lists once; the detail itself is requested on
 * every onResume, so follow and compare state are re-read each time the screen comes back. Results
 * return through the listener callbacks, which parse the JSON with fastjson and bind views.
 * Follow, compare and share actions update the local flags and button styles from their own
 * success callbacks, and onDestroy posts a StarEvent when the screen was opened from the
 * favourites list and the house is no longer followed.
 */
package com.dalnezo.house.ue.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dalnezo.house.R;
import com.dalnezo.house.callback.ActionView;
import com.dalnezo.house.callback.ResponseListener;
import com.dalnezo.house.entities.FangyuanBean;
import com.dalnezo.house.entities.HouseEstateBean;
import com.dalnezo.house.entities.HouseEstateBeanData;
import com.dalnezo.house.entities.SecondHouseDetailBean;
import com.dalnezo.house.entities.SecondHouseDetailSameBean;
import com.dalnezo.house.event.StarEvent;
import com.dalnezo.house.listener.OnViewPositionClickListener;
import com.dalnezo.house.net.ErshoufangApi;
import com.dalnezo.house.net.FollowApi;
import com.dalnezo.house.popup.ActionPopup;
import com.dalnezo.house.ue.adapter.HouseSourceAdapter;
import com.dalnezo.house.ue.adapter.HouseSourceSameAdapter;
import com.dalnezo.house.ui.fragment.MapFragment;
import com.dalnezo.house.ue.imgloder.GlideImageSecondLoader;
import com.dalnezo.house.util.Constants;
import com.dalnezo.house.util.PrefsHelper;
import com.dalnezo.house.util.ToastUtils;
import com.dalnezo.house.util.UiUtils;
import com.dalnezo.house.util.WXShare;
import com.dalnezo.house.view.MapContainer;
import com.dalnezo.house.view.ScrollRecyclerView;
import com.dalnezo.house.view.TitleBarHelper;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.donkingliang.labels.LabelsView;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 二手房详情
 */
@ContentView(R.layout.activity_secondhouse_detail)
public class SecondHouseDetailActivity extends BaseActivity implements ResponseListener,ActionView {

    /**
     * Passed to mapContainer in initViews.
     */
    @ViewInject(R.id.scrollView)
    ScrollView scrollView;

    //地图容器
    @ViewInject(R.id.mapContainer)
    MapContainer mapContainer;

    //同小区房源
    @ViewInject(R.id.hs_same_layout)
    LinearLayout sameEstateLayout;

    //推荐房源
    @ViewInject(R.id.recommend_house_layout)
    RelativeLayout recommendLayout;

    //推荐小区
    @ViewInject(R.id.recommend_estate_layout)
    RelativeLayout recommendEstateLayout;

    /**
     * Banner slots come from imageUrls; when the house has a video, slot 0 stands for the video.
     */
    @ViewInject(R.id.banner)
    Banner banner;
    /**
     * Stays null until showMap first adds it, and showMap uses that to add the fragment only once.
     */
    MapFragment mapFragment;//地图视图

    @ViewInject(R.id.hs_same_list)
    ScrollRecyclerView sameEstateList;

    @ViewInject(R.id.hs_recommend_list)
    ScrollRecyclerView recommendList;

    @ViewInject(R.id.recommend_estates)
    ScrollRecyclerView recommendEstateList;

    //同小区房源
    HouseSourceSameAdapter sameAdapter;
    //推荐房源
    HouseSourceSameAdapter recommendAdapter;
    //推荐小区
    HouseSourceAdapter estateAdapter;
    /**
     * Created in loadData with this activity as listener. It serves the detail, list, follow and
     * compare requests, so onResume and the click handlers depend on loadData having run first.
     */
    ErshoufangApi presenter;
    /**
     * Null until the first detail response is parsed; the share, call and more-info actions check
     * it before use.
     */
    SecondHouseDetailBean detailBean;
    /**
     * Used only for unfollowing.
     */
    FollowApi followPresenter;
    /**
     * Registered in initViews and unregistered in onDestroy.
     */
    WXShare shareHelper;
    /**
     * Recreated on every share click; onDestroy dismisses it if it is still showing.
     */
    ActionPopup sharePopup;
    //视频按钮
    @ViewInject(R.id.video_button)
    ImageView videoButton;
    //头部轮播视图
    @ViewInject(R.id.header_layout)
    RelativeLayout headerLayout;
    //data in header
    //对比数量
    @ViewInject(R.id.compare_count)
    TextView compareCountText;
    //房源名字
    @ViewInject(R.id.house_name)
    TextView titleText;
    //总价
    @ViewInject(R.id.total_price)
    TextView priceText;
    /**
     * Filled with the raw mei_ping value, with no unit appended here.
     */
    @ViewInject(R.id.unit_price)
    TextView unitPriceText;
    //首付
    @ViewInject(R.id.hs_down_payment)
    TextView downPaymentText;
    //每月供款
    @ViewInject(R.id.hs_monthly_payment)
    TextView monthlyPaymentText;
    //标签
    @ViewInject(R.id.hs_labels)
    LabelsView labelsView;
    //房屋面积
    @ViewInject(R.id.hs_area)
    TextView areaText;
    //建造年代
    @ViewInject(R.id.hs_build_year)
    TextView buildYearText;
    //户型
    @ViewInject(R.id.hs_layout)
    TextView layoutText;
    //装修风格
    @ViewInject(R.id.hs_feature)
    TextView decorationText;
    /**
     * Orientation text.
     */
    @ViewInject(R.id.hs_orientation)
    TextView orientationText;
    //楼层
    @ViewInject(R.id.hs_floor)
    TextView floorText;
    /**
     * Shows the same name value that bindDetail also puts first in the labels.
     */
    @ViewInject(R.id.hs_contract)
    TextView nameText;
    //产权
    @ViewInject(R.id.hs_property_right)
    TextView propertyRightText;
    //物业费
    @ViewInject(R.id.hs_property_fees)
    TextView propertyFeeText;
    //房源编号
    @ViewInject(R.id.hs_number)
    TextView snText;
    //小区
    @ViewInject(R.id.hs_estates)
    TextView estateNameText;
    //楼房地址
    @ViewInject(R.id.hs_address)
    TextView addressText;
    //房源描述
    @ViewInject(R.id.hs_describe)
    TextView descText;

    /**
     * Same-estate section fields, filled by showSameEstate.
     */
    @ViewInject(R.id.hs_same_estate_name)
    TextView sameEstateNameText;
    //小区均价
    @ViewInject(R.id.hs_estate_price)
    TextView avgPriceText;
    //建造年代
    @ViewInject(R.id.hs_estate_years)
    TextView sameBuildYearText;
    //楼栋总数
    @ViewInject(R.id.hs_total_buildings)
    TextView buildingCountText;
    //房屋总数
    @ViewInject(R.id.hs_total_houses)
    TextView totalHousesText;
    //小区图片
    @ViewInject(R.id.hs_estate_pic)
    ImageView estatePicView;

    /**
     * Banner sources, rebuilt on each bindDetail: with a video, the first photo appears twice,
     * e.g. photos [a, b] become [a, a, b].
     */
    ArrayList<String> imageUrls = new ArrayList<>();
    /**
     * These three lists only grow with addAll, and each is loaded once from loadData, so a section
     * is filled a single time per screen.
     */
    List<FangyuanBean> sameEstateItems = new ArrayList<>();
    List<FangyuanBean> recommendItems = new ArrayList<>();
    List<HouseEstateBean> recommendEstates = new ArrayList<HouseEstateBean>();
    /**
     * Taken from the "sn" extra and sent as the id in every request and every list screen this
     * activity opens.
     */
    String houseSn = "";
    //是否关注
    boolean isFollowed = false;
    //是否对比
    boolean isCompared = false;
    //页面来源，目前来源收藏
    String pageType = "";
    /**
     * Sets up the screen before any data arrives. The header gets ratio 2:5 and the map 1:3
     * through UiUtils. The list layout managers are set before loadData so adapters can be
     * attached when results return. The loading indicator shown in loadData is dismissed by the
     * detail callbacks.
     */
    @Override
    public void initViews() {
        TitleBarHelper.setTitleText(this, "二手房");
        shareHelper = new WXShare(getApplicationContext());
        shareHelper.register();
        UiUtils.setViewHeightByRatio(headerLayout, 2, 5);
        UiUtils.setViewHeightByRatio(mapContainer, 1, 3);
        mapContainer.setScrollView(scrollView);
        houseSn = getIntent().getStringExtra("sn");
        pageType = getIntent().getExtras().getString("type");
        setupRecyclerViews();
        loadData();
    }
    boolean isFirstLoad = true;
    /**
     * The detail is fetched here, not in loadData, so returning from login, compare or another
     * detail refreshes follow and compare state and the compare count.
     */
    @Override
    protected void onResume() {
        super.onResume();
        presenter.loadDetail(houseSn);
    }


    /**
     * 获取数据
     */
    void loadData(){
        showLoading(true, getResources().getString(R.string.loading));
        presenter = new ErshoufangApi(getApplicationContext(), this);
        followPresenter = new FollowApi(getApplicationContext(), this);
        presenter.loadCommunity(houseSn, 0);
        presenter.loadRecommend(houseSn, 0);
        presenter.loadNearbyCommunity(houseSn, 0);
    }

    /**
     * 设置recyclerview
     */
    private void setupRecyclerViews() {
        // All three lists scroll horizontally, each with its own LinearLayoutManager, because a
        // layout manager can belong to only one RecyclerView.
        LinearLayoutManager sameLayoutManager = new LinearLayoutManager(this);
        sameLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        sameEstateList.setLayoutManager(sameLayoutManager);

        LinearLayoutManager recommendEstateLayoutManager = new LinearLayoutManager(this);
        recommendEstateLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recommendEstateList.setLayoutManager(recommendEstateLayoutManager);

        LinearLayoutManager recommendLayoutManager = new LinearLayoutManager(this);
        recommendLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recommendList.setLayoutManager(recommendLayoutManager);
    }
    //显示地图
    private void showMap() {
        // The map is added only when a latitude is present, and only once, though the detail is
        // bound again on every resume. Otherwise the whole map area is hidden.
        if(!TextUtils.isEmpty(detailBean.getLatitude())) {
            // Keeps repeated resumes from stacking map fragments in the container.
            if(mapFragment != null) {
                return;
            }
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            mapFragment = new MapFragment();
            transaction.add(R.id.mapContainer, mapFragment);
            // The detail may arrive after the screen has saved its state.
            transaction.commitAllowingStateLoss();
            // The fragment gets type "shd" and the whole detail bean under "shd_data".
            Bundle arguments = new Bundle();
            arguments.putString("type", "shd");
            arguments.putSerializable("shd_data", detailBean);
            mapFragment.setArguments(arguments);
        }else{
            mapContainer.setVisibility(View.GONE);
        }
    }


    /**
     * 开启轮播
     */
    private void setupBanner() {
        // 设置banner样式
        banner.setImageLoader(new GlideImageSecondLoader(this));
        // Autoplay is off, so pages change only by swipe or tap.
        banner.setBannerAnimation(Transformer.ZoomOutSlide);
        banner.setImages(imageUrls);
        banner.setDelayTime(5000);
        banner.setBannerStyle(BannerConfig.NUM_INDICATOR);
        banner.setIndicatorGravity(7);
        banner.isAutoPlay(false);
        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Fires during swipes, so the video button is visible only while the first slot of
                // a video house is on screen.
                if(hasVideo&&position==0) {
                    videoButton.setVisibility(View.VISIBLE);
                }else{
                    videoButton.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                //针对有视频的情况，第一张是视频
                if(hasVideo&&position==0){
                    // The video address is sent with https rewritten to http.
                    Intent intent = new Intent(getApplicationContext(), VideoActivity.class);
                    intent.putExtra("videourl", detailBean.getVideourl().replace("https://", "http://"));
                    startActivity(intent);
                    return;
                }
                Intent intent = new Intent(getApplicationContext(), PreviewPicActivity.class);
                // The preview gets a copy of the photo list; with a video, the duplicated first
                // photo that served as the video cover is removed. For example, [a, a, b] becomes
                // [a, b]. No tapped position is passed.
                ArrayList<String> bigPicList = new ArrayList<>();
                bigPicList.addAll(imageUrls);
                if(hasVideo){
                    bigPicList.remove(0);
                }
                intent.putStringArrayListExtra("imglists", bigPicList);
                startActivity(intent);
            }
        });
        banner.start();
    }

    @Event(value = {R.id.share_button, R.id.compare_layout, R.id.see_more_info, R.id.house_list, R.id.call, R.id.follow_house,R.id.compare_house,R.id.recommend_house,R.id.recommend_estate})
    private void OnClick(View v) {
        // An empty stored phone number counts as logged out for follow and compare.
        String userPhone = PrefsHelper.getInstance().getString(Constants.userPhoneKey);
        Intent intent;
        switch (v.getId()) {
            case R.id.share_button:
                // Sharing needs the WeChat client; without it only a toast is shown.
                if(!UiUtils.isWeChatInstalled(getApplicationContext())){
                    ToastUtils.show("请先安装微信客户端");
                    break;
                }
                // The popup's options are handled by popupClickListener.
                sharePopup = new ActionPopup(this, popupClickListener);
                //设置layout在PopupWindow中显示的位置
                sharePopup.showAtLocation((View) findViewById(R.id.root), Gravity.BOTTOM| Gravity.CENTER, 0, 0);
                break;
            case R.id.compare_layout:
                //去对比列表
                intent = new Intent(getApplicationContext(), CompareSecondActivity.class);
                startActivity(intent);
                break;
            case R.id.see_more_info:
                Intent houseInfoIntent = new Intent(getApplicationContext(), HouseInfoActivity.class);
                // The whole detail bean is passed on, so this button does nothing until the detail
                // has loaded.
                if(detailBean == null) break;
                houseInfoIntent.putExtra("shd_data", detailBean);
                startActivity(houseInfoIntent);
                break;
            case R.id.house_list:
                openHouseList("同小区房源", Constants.codeOne);
                break;
            case R.id.follow_house:
                if(TextUtils.isEmpty(userPhone)){
                    gotoLogin();
                    return;
                }
                // Unfollow goes through FollowApi and follow through ErshoufangApi, so the results
                // come back in different callbacks: onSuccess/onFailure versus
                // onFollowSuccess/onFollowFailed.
                if(isFollowed){
                    followPresenter.cancelFollow(houseSn);
                    return;
                }
                presenter.follow(houseSn);
                break;
            case R.id.compare_house:
                if(TextUtils.isEmpty(userPhone)){
                    gotoLogin();
                    return;
                }
                //取消对比
                if(isCompared){
                    // Either request ends in onCompareSuccess, which flips isCompared itself
                    // rather than reading it from the server.
                    presenter.resetCompare(houseSn);
                }else{
                    presenter.compare(houseSn);
                }
                break;
            case R.id.recommend_house:
                //推荐房源
                openHouseList("推荐房源", Constants.codeTwo);
                break;
            case R.id.recommend_estate:
                //推荐小区
                intent = new Intent(getApplicationContext(), HouseEstateActivity.class);
                intent.putExtra("id", houseSn);
                intent.putExtra("page_title", "推荐小区");
                intent.putExtra("page_type", Constants.codeFive);
                startActivity(intent);
                break;
            case R.id.call:
                // When there is no owner phone, an empty number is still passed to callPhone; before
                // the detail has loaded the button does nothing.
                if(detailBean == null) break;
                if(detailBean.getOwner_info()!=null&&!TextUtils.isEmpty(detailBean.getOwner_info().getTelephone())){
                    UiUtils.callPhone(detailBean.getOwner_info().getTelephone(),this);
                }else{
                    UiUtils.callPhone("",this);
                }

                break;
        }
    }

    /**
     * 如果没有登录则提示登录
     */
    private void gotoLogin(){
        // Shows a toast and opens the login screen; on return, onResume reloads the detail.
        ToastUtils.show("请先登录后再操作....");
        Intent loginIntent = new Intent(getApplicationContext(), LoginActivity.class);
        startActivity(loginIntent);
    }

    /**
     * 打开某一类型的房源列表
     * @param pageTitle 标题
     * @param pageType 类型
     */
    void openHouseList(String pageTitle, int pageType){
        // Shared by the same-estate and recommended links, which differ only in title and page
        // type. The list screen gets this house's sn as "id".
        Intent intent = new Intent(getApplicationContext(), SecondHouseActivity.class);
        intent.putExtra("id", houseSn);
        intent.putExtra("page_title", pageTitle);
        intent.putExtra("page_type", pageType);
        startActivity(intent);
    }

    /**
     * 切换对比按钮的UI状态
     */
    void updateCompareButton(){
        // Blue text with the unfavorited icon marks a house already in comparison; otherwise the
        // default color and the favorite icon.
        Drawable drawable;
        if(isCompared) {
            compareText.setTextColor(getResources().getColor(R.color.mylightblue));
            drawable= getResources().getDrawable(R.mipmap.unfavorited);
        }else{
            compareText.setTextColor(getResources().getColor(R.color.mycolor));
            drawable = getResources().getDrawable(R.mipmap.favorite);
        }
        // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
        // minimum size first or the icon would not show.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        compareText.setCompoundDrawables(null, drawable, null, null);
    }
    //compare,follow
    @ViewInject(R.id.compare_house)
    TextView compareText;
    @ViewInject(R.id.follow_house)
    TextView followText;

    /**
     * 切换关注按钮的UI状态
     */
    void updateFollowButton(){
        // Same pattern as updateCompareButton, with like icons for the followed state.
        Drawable drawable;
        if(isFollowed) {
            followText.setTextColor(getResources().getColor(R.color.mylightblue));
            drawable= getResources().getDrawable(R.mipmap.has_like);
        }else{
            followText.setTextColor(getResources().getColor(R.color.mycolor));
            drawable = getResources().getDrawable(R.mipmap.house_list_like);
        }
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        followText.setCompoundDrawables(null, drawable, null, null);
    }

    /**
     * Handles the share popup: option one shares with type 0 and option two with type 1, while
     * option three only closes the popup. The share options leave the popup open.
     */
    View.OnClickListener popupClickListener = new View.OnClickListener() {

        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.option_one:
                    selectedShareType = 0;
                    shareHouse(selectedShareType);
                    break;
                case R.id.option_two:
                    selectedShareType = 1;
                    shareHouse(selectedShareType);
                    break;

                case R.id.option_three:
                    if (sharePopup != null && sharePopup.isShowing()) {
                        sharePopup.dismiss();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Builds the share text from the detail and shares the first photo, or a bundled image when
     * there are no photos.
     */
    void shareHouse(final int shareType){
        // Before the detail has loaded a share does nothing. Only a null share_url is rejected.
        // An empty one still goes on to sharing.
        if(detailBean == null) return;
        if(detailBean.getShare_url()==null){
            ToastUtils.show("分享地址不能为空！");
            return;
        }
        showLoading(true, "正在获取分享信息，请稍后.....");
        // For example, estate "X", 3 rooms, 2 halls, 1 bath, area 89 and price 120 give "X3室2厅1卫
        // 89平 120万".
        final String title = detailBean.getXiaoqu_name() + detailBean.getRoomnums() + "室" + detailBean.getHallnums()
                + "厅" + detailBean.getToiletnums() + "卫 " + detailBean.getBuildarea() +
                "平 " + detailBean.getIntentprice() + "万";
        final String desc = title + getResources().getString(R.string.nbsp_desc);
        // With photos, the first photo URL goes to SecondHouseShareTask. Only the bundled-image
        // path below dismisses the loading indicator here.
        if(detailBean.getUrl()!=null&&detailBean.getUrl().size()>0){
            String remoteImageUrl = detailBean.getUrl().get(0);
            SecondHouseShareTask task = new SecondHouseShareTask(SecondHouseDetailActivity.this);
            task.execute(remoteImageUrl);
        }else {
            dismissLoading();
            Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.mipmap.foot_interact);
            // Uses the share type chosen in the popup; type 0 and type 1 map to the field notes on
            // selectedShareType.
            shareHelper.share(shareType, getApplicationContext(), detailBean.getShare_url(), title, desc, bmp);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses a popup that is still showing when the screen is destroyed.
        if (sharePopup != null && sharePopup.isShowing()) {
            sharePopup.dismiss();
            sharePopup = null;
        }
        shareHelper.unregister();
        // "star" is the page type used when opening from the favourites list; only that case
        // reports back.
        if(!TextUtils.isEmpty(pageType)&&pageType.equals("star")) {
            //返回到收藏页面，且状态改变了即取消了收藏
            if(!isFollowed) {
                StarEvent event = new StarEvent();
                // Passes back the list position the caller put in the intent, defaulting to 0.
                event.setPosition(getIntent().getIntExtra("position", 0));
                //1为二手房
                event.setType(1);
                EventBus.getDefault().post(event);
            }
        }
    }


    @Override
    public void onDetailLoaded(String jsonString) {
        // Dismisses the loading shown by loadData, also on later resumes when none is showing.
        dismissLoading();
        if(!TextUtils.isEmpty(jsonString)) {
            String dataString;
            com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(jsonString);
            dataString = jsonObject.getString("data");
            //是否关注
            if (jsonObject.getInteger("guanzhu") == 1) {
                isFollowed = true;
            } else {
                isFollowed = false;
            }
            updateFollowButton();
            //是否对比
            int duibi = jsonObject.getInteger("duibi");
            if (duibi == 1) {
                isCompared = true;
            } else {
                isCompared = false;
            }
            updateCompareButton();
            //对比数量
            compareCountText.setText(jsonObject.getInteger("duibi_num") + "");
            if (!TextUtils.isEmpty(dataString)) {
                // Replaces the previous bean, so later actions use the latest detail.
                detailBean = JSON.parseObject(dataString, SecondHouseDetailBean.class);
                bindDetail();
            }
        }
    }

    /**
     * 是否含有视频
     */
    boolean hasVideo = false;
    /**
     * 绑定详情数据
     */
    private void bindDetail() {
        // A video counts only with its address, so slot 0 is a video slot only when one can play.
        hasVideo = detailBean.getIsvideo()==1 && !TextUtils.isEmpty(detailBean.getVideourl());
        // Sets the initial state of the video button; the banner page listener then updates it
        // during swipes.
        if(hasVideo){
            videoButton.setVisibility(View.VISIBLE);
        }else{
            videoButton.setVisibility(View.GONE);
        }
        //轮播
        if(detailBean.getUrl()!=null&&detailBean.getUrl().size()>0) {
            // Cleared first because bindDetail runs on every resume; the banner keeps its previous
            // images when the new detail has no photos.
            imageUrls.clear();
            if(hasVideo&&!TextUtils.isEmpty(detailBean.getVideourl())){
                imageUrls.add(detailBean.getUrl().get(0));
            }
            imageUrls.addAll(detailBean.getUrl());
            setupBanner();
        }
        // For example, 3 rooms, 2 halls and 1 bath give "3室2厅1卫". The same text is reused in the
        // title and the layout field.
        String layout = detailBean.getRoomnums() + "室" + detailBean.getHallnums() + "厅" + detailBean.getToiletnums() + "卫";
        titleText.setText(detailBean.getXiaoqu_name() + " " + layout + " " + detailBean.getBuildarea() + getResources().getString(R.string.unit_square));
        priceText.setText(detailBean.getIntentprice()+"万");
        unitPriceText.setText(detailBean.getMei_ping()+"");
        downPaymentText.setText(detailBean.getShou_fu() + "万");
        monthlyPaymentText.setText(detailBean.getYue_gong() + "元");
        List<String> labels = new ArrayList<>();
        // Labels skip empty values, so there can be zero to three labels.
        if(!TextUtils.isEmpty(detailBean.getName()))
            labels.add(detailBean.getName());
        if(!TextUtils.isEmpty(detailBean.getBuildyear()))
            labels.add(detailBean.getBuildyear());
        if(!TextUtils.isEmpty(detailBean.getZhuangxiu()))
            labels.add(detailBean.getZhuangxiu());
        labelsView.setLabels(labels);
        areaText.setText(detailBean.getBuildarea()+"平");
        // When the build year is empty, this view keeps whatever text it already had.
        if(!TextUtils.isEmpty(detailBean.getBuildyear()))
            buildYearText.setText("建于" + detailBean.getBuildyear() + "年");
        layoutText.setText(layout);
        decorationText.setText(detailBean.getZhuangxiu_fenge());
        orientationText.setText(detailBean.getChaoxiang_name());
        // For example, floor 5 of 18 shows as "第5/18层".
        floorText.setText("第" + detailBean.getFloorno() + "/" + detailBean.getTotalfloorno() + "层");
        nameText.setText(detailBean.getName());
        propertyRightText.setText(detailBean.getChanquan_name());
        propertyFeeText.setText(detailBean.getPropertyfee()+getResources().getString(R.string.moneyunit));
        snText.setText(detailBean.getSn());
        estateNameText.setText(detailBean.getXiaoqu_name());
        addressText.setText(detailBean.getAddress());
        // Called on every bind, but showMap adds the fragment only the first time.
        showMap();
        descText.setText(detailBean.getHousesourcedesc());
    }

    @Override
    public void onDetailFailed(String errorMessage) {
        // Clears the loading indicator on failure as well, so the screen is not left blocked.
        dismissLoading();
        ToastUtils.show("detail:" + errorMessage);
    }

    @Override
    public void onSameEstateLoaded(String jsonString) {
        UiUtils.logInfo("same data:"+jsonString);
        // The JSON is parsed straight into the bean and passed to showSameEstate.
        SecondHouseDetailSameBean bean = JSON.parseObject(jsonString, SecondHouseDetailSameBean.class);
        showSameEstate(bean);
    }

    /**
     * 绑定同小区的数据
     */
    private void showSameEstate(SecondHouseDetailSameBean bean) {
        // Fills the estate summary even when the estate has no other houses; in that case only the
        // house list section is hidden.
        sameEstateNameText.setText(bean.getName());
        avgPriceText.setText(bean.getHouseavgprice()+"元/平");
        sameBuildYearText.setText("建筑年代："+bean.getBuildyear()+"年");
        buildingCountText.setText("楼栋总数："+bean.getTotalbuildingnums()+"栋");
        totalHousesText.setText("房屋总数："+bean.getTotalhousenums()+"户");
        Glide.with(this).load(bean.getXiaoqu_pic()).placeholder(R.drawable.default_img).into(estatePicView);
        UiUtils.setRelativeLayoutBelow(estatePicView, RelativeLayout.ALIGN_PARENT_RIGHT, R.id.estate_style_2);
        // Appended to the list owned by the adapter, so item clicks read the same list the adapter
        // shows.
        sameEstateItems.addAll(bean.getData());
        if(sameEstateItems.size()==0){
            sameEstateLayout.setVisibility(View.GONE);
        }else {
            // A tap opens another instance of this activity for the tapped house's sn.
            sameAdapter = new HouseSourceSameAdapter(sameEstateItems, getApplicationContext(), "", new OnViewPositionClickListener() {
                @Override
                public void onItemClick(View v, int position) {
                    openDetail(sameEstateItems.get(position).getSn());
                }
            });
            sameEstateList.setAdapter(sameAdapter);
        }
    }

    /**
     * 打开二手房大详情
     */
    void openDetail(String sn){
        // Starts a new detail screen on top of this one rather than reloading this one in place.
        Intent intent = new Intent(getApplicationContext(), SecondHouseDetailActivity.class);
        intent.putExtra("sn", sn);
        startActivity(intent);
    }

    @Override
    public void onSameEstateFailed(String errorMessage) {
        // Failures only show a toast; the section keeps its layout defaults.
        ToastUtils.show("same:"+errorMessage);
    }

    @Override
    public void onRecommendLoaded(String jsonString) {
        UiUtils.logInfo("recommend data:"+jsonString);
        SecondHouseDetailSameBean bean = JSON.parseObject(jsonString, SecondHouseDetailSameBean.class);
        // Same flow as the same-estate list, without the estate summary: an empty result hides the
        // section.
        recommendItems.addAll(bean.getData());
        if(recommendItems.size()==0){
            recommendLayout.setVisibility(View.GONE);
        }else {
            recommendAdapter = new HouseSourceSameAdapter(recommendItems, getApplicationContext(), "", new OnViewPositionClickListener() {
                @Override
                public void onItemClick(View v, int position) {
                    openDetail(recommendItems.get(position).getSn());
                }
            });
            recommendList.setAdapter(recommendAdapter);
        }
    }

    /**
     * 打开小区详情
     * @param aid 小区id
     */
    void openEstateDetail(int aid){
        UiUtils.logInfo("aid:"+aid);
        // The estate detail screen takes its id as a string, so the int id is converted.
        Intent intent = new Intent(getApplicationContext(), HouseEstateDetailActivity.class);
        intent.putExtra("id", aid + "");
        startActivity(intent);
    }

    @Override
    public void onAreaFailed(String errorMessage) {
        // Shows the error as a toast and also writes it to the log.
        ToastUtils.show("area:"+errorMessage);
        UiUtils.logInfo("area:" + errorMessage);
    }

    @Override
    public void onRecommendEstatesLoaded(String jsonString) {
        HouseEstateBeanData bean = JSON.parseObject(jsonString, HouseEstateBeanData.class);
        // An empty result hides the recommended-estate section; otherwise a tap opens that
        // estate's detail by its int id.
        recommendEstates.addAll(bean.getData());
        if(recommendEstates.size()==0){
            recommendEstateLayout.setVisibility(View.GONE);
        }else {
            estateAdapter = new HouseSourceAdapter(recommendEstates, getApplicationContext(), new OnViewPositionClickListener() {
                @Override
                public void onItemClick(View v, int position) {
                    openEstateDetail(recommendEstates.get(position).getId());
                }
            });
            recommendEstateList.setAdapter(estateAdapter);
        }
    }

    @Override
    public void onFollowSuccess(String jsonString) {
        // The flag is set locally and not re-read until the next onDetailLoaded.
        ToastUtils.show("关注成功");
        isFollowed = true;
        updateFollowButton();
    }

    @Override
    public void onFollowFailed(String errorMessage) {
        ToastUtils.show(errorMessage);
    }

    @Override
    public void onCompareSuccess(String jsonString) {
        // The flag is flipped locally, so it stays correct only if each request matched the state
        // shown. Message 1 adds one to the visible count and 2 subtracts one.
        isCompared = !isCompared;
        Message msg = new Message();
        if(isCompared) {
            ToastUtils.show("加入对比");
            msg.what=1;
        }else{
            msg.what=2;
            ToastUtils.show("取消对比");
        }
        // The count change goes through compareHandler; on the main thread this is the same as
        // setting it directly after the button update.
        compareHandler.sendMessage(msg);
        updateCompareButton();
    }

    @Override
    public void onCompareFailed(String errorMessage) {
        // The flag is not changed on failure.
        ToastUtils.show(errorMessage);
        UiUtils.logInfo("compare fail:"+errorMessage);
    }

    /**
     * 分享类型
     * 0：微信
     * 1：朋友圈
     */
    int selectedShareType = 0;
    @Override
    public void onSuccess(String jsonString) {
        // Generic success callback, treated here as a completed unfollow, which is the only
        // request made through followPresenter.
        ToastUtils.show("取消关注成功");
        isFollowed = false;
        updateFollowButton();
    }

    @Override
    public void onFailure(String errorMessage) {
        ToastUtils.show(errorMessage);
    }

    /**
     * Created while the activity is being built, so it uses that thread's Looper. It adjusts the
     * shown compare count by one. For example, "3" becomes "4" for what 1 and "2" for what 2. An
     * empty count is left unchanged.
     */
    Handler compareHandler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
            String sCount = compareCountText.getText().toString();
            if(!TextUtils.isEmpty(sCount)) {
                if (what == 1) {
                    compareCountText.setText((Integer.parseInt(sCount) + 1) + "");
                } else {
                    compareCountText.setText((Integer.parseInt(sCount) - 1) + "");
                }
            }
        }
    };
}
