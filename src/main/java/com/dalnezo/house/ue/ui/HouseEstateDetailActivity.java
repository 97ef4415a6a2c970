/*
 * Shows one housing estate's details, fetched by the id in the launching intent. initViews sets up
 * the views and calls loadData, which fires the detail request and three list requests at the same
 * time. Each answer comes back through its own callback, and the callbacks fill the views in
 * whatever order they arrive. Each list callback hides its section when the list is empty.
 * isFavorite is shared by the follow and unfollow calls, the icon and onDestroy. onDestroy posts a
 * StarEvent when the page was opened with type "star" and the estate is no longer followed.
 */
package com.dalnezo.house.ue.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dalnezo.house.R;
import com.dalnezo.house.callback.ModuleView;
import com.dalnezo.house.callback.ResponseListener;
import com.dalnezo.house.entities.CommonBean;
import com.dalnezo.house.entities.HouseEstateBean;
import com.dalnezo.house.entities.HouseEstateBeanData;
import com.dalnezo.house.entities.HouseEstateDetailBean;
import com.dalnezo.house.entities.HouseEstateDetailRSBean;
import com.dalnezo.house.event.StarEvent;
import com.dalnezo.house.listener.OnViewPositionClickListener;
import com.dalnezo.house.net.EstateFollowApi;
import com.dalnezo.house.net.XiaoquDetailApi;
import com.dalnezo.house.ue.adapter.EstateSourceAdapter;
import com.dalnezo.house.ue.adapter.HouseEstateAdapter;
import com.dalnezo.house.ui.fragment.MapFragment;
import com.dalnezo.house.ue.imgloder.GlideImageLoader;
import com.dalnezo.house.util.Constants;
import com.dalnezo.house.util.LinearLayoutManagerScrollview;
import com.dalnezo.house.util.PrefsHelper;
import com.dalnezo.house.util.ToastUtils;
import com.dalnezo.house.util.UiUtils;
import com.dalnezo.house.view.MapContainer;
import com.dalnezo.house.view.RecycleViewDivider;
import com.dalnezo.house.view.ScrollRecyclerView;
import com.dalnezo.house.view.TitleBarHelper;
import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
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

@ContentView(R.layout.activity_houseestate_detail)
public class HouseEstateDetailActivity extends BaseActivity implements ModuleView, ResponseListener {
    /**
     * Created only in initMap, and only when the detail has a latitude. Until then it stays null.
     */
    MapFragment mapFragment;
    @ViewInject(R.id.tv_name)
    TextView nameView;
    @ViewInject(R.id.tv_developer)
    TextView developerView;
    @ViewInject(R.id.tv_address)
    TextView addressView;
    @ViewInject(R.id.tv_avgprice)
    TextView avgPriceView;
    @ViewInject(R.id.tv_uptownclasses)
    TextView classesView;
    @ViewInject(R.id.tv_buildyear)
    TextView buildYearView;
    @ViewInject(R.id.tv_greenrate)
    TextView greenRateView;
    @ViewInject(R.id.tv_volumeRate)
    TextView volumeRateView;
    @ViewInject(R.id.tv_cityName)
    TextView cityView;
    @ViewInject(R.id.tv_buildarea)
    TextView buildAreaView;
    @ViewInject(R.id.tv_totalarea)
    TextView totalAreaView;
    @ViewInject(R.id.tv_propertyfee)
    TextView propertyFeeView;
    @ViewInject(R.id.tv_properties)
    TextView propertyView;
    @ViewInject(R.id.tv_address_bottom)
    TextView mapAddressView;
    @ViewInject(R.id.est_sale_list)
    ScrollRecyclerView saleList;
    @ViewInject(R.id.est_rent_list)
    ScrollRecyclerView rentList;
    @ViewInject(R.id.est_around_list)
    ScrollRecyclerView aroundList;
    @ViewInject(R.id.tv_phone)
    TextView phoneView;
    @ViewInject(R.id.img_favorite)
    ImageView favoriteIcon;
    @ViewInject(R.id.map_container)
    MapContainer mapContainer;
    @ViewInject(R.id.map_ll)
    LinearLayout mapLayout;
    @ViewInject(R.id.estate_detail_banner)
    Banner banner;
    @ViewInject(R.id.sv_content)
    ScrollView scrollView;
    @ViewInject(R.id.around_ll)
    LinearLayout aroundLayout;
    @ViewInject(R.id.rent_ll)
    LinearLayout rentLayout;
    @ViewInject(R.id.sale_ll)
    LinearLayout saleLayout;

    /**
     * Each adapter is built only when its list answer has data. A section whose answer is empty,
     * or never arrives, keeps no adapter.
     */
    EstateSourceAdapter saleAdapter, rentAdapter;
    HouseEstateAdapter aroundAdapter;
    /**
     * The banner takes this list by reference, and the preview screen is sent the same list.
     * showDetail refills it in place rather than replacing it.
     */
    ArrayList<String> imageUrls=new ArrayList<>();
    List<HouseEstateBean> aroundEstates=new ArrayList<>();
    /**
     * Starts false. The detail response can set it true, and the follow and unfollow callbacks
     * flip it. It drives the favorite icon, which call the favorite click makes, and the event in
     * onDestroy.
     */
    boolean isFavorite=false;
    String estateId;
    XiaoquDetailApi detailPresenter;
    EstateFollowApi followPresenter;
    /**
     * Read from the intent extras. Pages opened from the nearby list pass no "type", so it becomes
     * null there.
     */
    String type="";

    /**
     * The three setup steps must stay in this order. The lists need their layout managers before
     * any callback sets an adapter, and estateId must be read before loadData uses it.
     */
    @Override
    public void initViews() {
        TitleBarHelper.setTitleBarWithIcon(this, "小区详情", R.drawable.favorite);
        // Sets the banner height from its width at the 2:5 ratio and the map at 1:3, before any
        // content loads.
        UiUtils.setViewHeightByRatio(banner, 2, 5);
        UiUtils.setViewHeightByRatio(mapContainer, 1, 3);
        mapContainer.setScrollView(scrollView);
        estateId=getIntent().getStringExtra("id");
        type=getIntent().getExtras().getString("type");
        initLists();//初始化列表
        loadData();//初始化presenter，并加载数据
    }

    /**
     * Both API objects must exist before the user can tap the favorite icon, since OnClick calls
     * them without a null check. The loading indicator is dismissed only by the detail callbacks,
     * not by the list ones.
     */
    private void loadData() {
        showLoading(true, getResources().getString(R.string.loading));
        detailPresenter=new XiaoquDetailApi(getApplicationContext(), this);
        followPresenter=new EstateFollowApi(getApplicationContext(), this);
        detailPresenter.getXiaoquDetail(estateId);
        // Both list requests ask for page 0, so only the first page appears here. The "see all"
        // buttons open the full lists.
        detailPresenter.getChuzuList(estateId, 0);
        detailPresenter.getChushouList(estateId, 0);
        detailPresenter.getTuijianList(estateId);
    }

    @Event({R.id.tv_phone, R.id.img_favorite, R.id.tv_sale, R.id.tv_rent, R.id.see_around})
    private void OnClick(View v) {
        // The stored phone is read on every click, but only the favorite case uses it. An empty
        // value means no one is logged in.
        String userPhone= PrefsHelper.getInstance().getString(Constants.userPhoneKey);
        switch (v.getId()) {
            case R.id.see_around:
                startListActivity("周边小区", Constants.codeSix, HouseEstateActivity.class);
                break;
            case R.id.tv_phone:
                String phone = phoneView.getText().toString().trim();
                // trim already gives a non-null string, so the emptiness check decides the case. A
                // blank phone label shows a toast instead of dialing.
                if (phone != null && !TextUtils.isEmpty(phone)) {
                    UiUtils.callPhone(phone, this);
                } else {
                    ToastUtils.show("暂无可拨打的电话");
                }
                break;
            case R.id.img_favorite://关注
                if (TextUtils.isEmpty(userPhone)){
                    startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                }else {
                    // While followed, the tap calls cancelFollow on followPresenter. Otherwise it
                    // calls follow on detailPresenter. The state changes only when a success
                    // callback runs, not when the tap happens.
                    if(isFavorite){
                        followPresenter.cancelFollow(estateId);
                    }else {
                        detailPresenter.follow(estateId);
                    }
                }
                break;
            case R.id.tv_rent:
                startListActivity("小区出租房源", Constants.codeNine, AllRentActivity.class);
                break;
            case R.id.tv_sale:
                startListActivity("小区出售房源", Constants.codeFour, SecondHouseActivity.class);
                break;
        }
    }

    /**
     * Every list screen gets the same three extras: the estate id, a page title and a page-type
     * code. Each target screen reads them by these key names.
     */
    void startListActivity(String title, int code, Class targetActivity) {
        Intent intent = new Intent(getApplicationContext(), targetActivity);
        intent.putExtra("id", estateId);
        intent.putExtra("page_title", title);
        intent.putExtra("page_type", code);
        startActivity(intent);
    }

    //初始化列表
    private void initLists() {
        LinearLayoutManager saleLayoutManager = new LinearLayoutManager(this);
        saleLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        saleList.setLayoutManager(saleLayoutManager);
        LinearLayoutManager rentLayoutManager = new LinearLayoutManager(this);
        rentLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rentList.setLayoutManager(rentLayoutManager);

        // The nearby list uses a vertical LinearLayoutManagerScrollview, while the sale and rent
        // lists scroll sideways. A one-pixel divider in divide_color is then added between the
        // nearby rows.
        LinearLayoutManagerScrollview layoutManager= new LinearLayoutManagerScrollview(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        aroundList.setLayoutManager(layoutManager);
        //添加分割线
        aroundList.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL, 1, getResources().getColor(R.color.divide_color), true, true));

    }

    /**
     * An estate with an empty or null latitude hides the whole map section. Otherwise a
     * MapFragment is added to map_container and given the full detail bean under "hed_data".
     */
    private void initMap(HouseEstateDetailBean bean) {
        if(!TextUtils.isEmpty(bean.getLatitude())){
            FragmentTransaction transaction=getSupportFragmentManager().beginTransaction();
            mapFragment=new MapFragment();
            transaction.add(R.id.map_container, mapFragment);
            transaction.commit();
            // commit runs the transaction later on the main thread. So these arguments are set
            // before the fragment is created, even though they come after commit.
            Bundle bundle=new Bundle();
            bundle.putString("type", "hed");
            bundle.putSerializable("hed_data", bean);
            mapFragment.setArguments(bundle);
        }else {
            mapLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The banner is configured each time a detail response with images arrives. start must come
     * after all the setters.
     */
    private void initBanner() {
        //设置图片加载器
        banner.setImageLoader(new GlideImageLoader());
        //设置banner动画
        banner.setBannerAnimation(Transformer.ScaleInOut);
        banner.setImages(imageUrls);
        //设置轮播时间
        banner.setDelayTime(5000);
        //设置指示器样式
        banner.setBannerStyle(BannerConfig.NUM_INDICATOR);
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                Intent intent=new Intent(getApplicationContext(), PreviewPicActivity.class);
                // Any tap opens the preview with the whole image list, whatever the position. The
                // position tapped is not passed.
                intent.putStringArrayListExtra("imglists", imageUrls);
                startActivity(intent);
            }
        });
        //banner设置方法全部调用完毕时最后调用
        banner.start();
    }

    /**
     * The loading indicator is dismissed before parsing. isFavorite is only ever set to true here
     * and is never cleared, so a value of 0 leaves the icon as it already was.
     */
    @Override
    public void onDetailSuccess(String response) {
        dismissLoading();
        HouseEstateDetailBean bean=JSON.parseObject(response, HouseEstateDetailBean.class);
        if(bean.getGuanzhu()==1) {
            isFavorite=true;
            updateFavoriteIcon();
        }
        showDetail(bean);
    }

    private void showDetail(HouseEstateDetailBean bean) {
        // A null or empty url list gets the item_default background instead of a banner. Otherwise
        // the shared list is refilled first, then the banner is set up.
        if(bean.getUrl()!=null&&bean.getUrl().size()>0){
            imageUrls.clear();
            imageUrls.addAll(bean.getUrl());
            initBanner();
        }else {
            banner.setBackground(getResources().getDrawable(R.drawable.item_default));
        }

        nameView.setText(bean.getName());
        developerView.setText(bean.getDeveloper());
        addressView.setText(bean.getAddress());
        mapAddressView.setText(bean.getAddress());
        // Numbers are joined to units or to "" to make text. For example, a build year of 2008
        // shows "2008年", a green rate of 35 shows "35%", and a build area of 1200 shows "1200"
        // followed by the square_metre string.
        avgPriceView.setText(""+bean.getHouseavgprice());
        classesView.setText(bean.getUptownclasses());
        buildYearView.setText(bean.getBuildyear()+"年");
        greenRateView.setText(bean.getGreenrate()+"%");
        volumeRateView.setText(""+bean.getVolumeRate());//容积率
        cityView.setText(bean.getCityName());
        buildAreaView.setText(bean.getBuildarea()+getResources().getString(R.string.square_metre));
        totalAreaView.setText(bean.getTotalarea()+getResources().getString(R.string.square_metre));
        // The property fee is followed by the currency_fen string and "月". A fee of 2.5 becomes
        // "2.5" + that string + "月".
        propertyFeeView.setText(bean.getPropertyfee()+getResources().getString(R.string.currency_fen)+"月");
        propertyView.setText(bean.getProperty());
        initMap(bean);

    }

    /**
     * Only a failed detail request dismisses the loading indicator here. The detail views keep
     * their layout defaults.
     */
    @Override
    public void onDetailFailure(String msg) {
        dismissLoading();
        UiUtils.logInfo("hed error:" + msg);
        ToastUtils.show(msg);
    }

    /**
     * The response data replaces aroundEstates. The click listener then reads from that same field
     * by position.
     */
    @Override
    public void onAroundSuccess(String response) {
        HouseEstateBeanData responseBean= JSON.parseObject(response, HouseEstateBeanData.class);
        aroundEstates=responseBean.getData();
        if (aroundEstates.size()==0){
            aroundLayout.setVisibility(View.GONE);
        }else {
            aroundAdapter = new HouseEstateAdapter(aroundEstates, this, new OnViewPositionClickListener() {
                @Override
                public void onItemClick(View v, int position) {
                    UiUtils.logInfo("around id:"+aroundEstates.get(position).getId());
                    // Opens another instance of this activity with only "id" set. That instance
                    // gets a null type, so its onDestroy never posts a StarEvent.
                    startActivity(new Intent(getApplicationContext(), HouseEstateDetailActivity.class).putExtra("id", ""+aroundEstates.get(position).getId()));
                }
            });
            aroundList.setAdapter(aroundAdapter);
        }
    }

    @Override
    public void onAroundFailure(String msg) {
        UiUtils.logInfo("loadAroundFailure:"+msg);
        ToastUtils.show(msg);
    }

    /**
     * The follow request is confirmed here, so the icon switches to the filled drawable only after
     * success.
     */
    @Override
    public void onFollowSuccess(String response) {
        ToastUtils.show("关注成功");
        isFavorite=true;
        updateFavoriteIcon();
    }

    @Override
    public void onFollowFailure(String msg) {
        ToastUtils.show(msg);
    }

    /**
     * This answer fills saleList and saleLayout with adapter type 2. Its items open
     * AllrentDetailActivity by "sn". An empty list hides saleLayout.
     */
    @Override
    public void onRentListLoaded(String response) {
        // Gson needs the TypeToken to keep the generic CommonBean element type. A plain class
        // argument would lose it.
        CommonBean<HouseEstateDetailRSBean> commonBean=new Gson().fromJson(response, new TypeToken<CommonBean<HouseEstateDetailRSBean>>(){}.getType());
        List<HouseEstateDetailRSBean> data=commonBean.getData();
        if (data.size()==0){
            saleLayout.setVisibility(View.GONE);
        }else {
            saleAdapter = new EstateSourceAdapter(data, getApplicationContext(), new OnViewPositionClickListener() {
                @Override
                public void onItemClick(View v, int position) {
                    // data is captured by the listener, so clicks use the list from this response
                    // even if the method runs again.
                    startActivity(new Intent(getApplicationContext(), AllrentDetailActivity.class).putExtra("sn", data.get(position).getSn()));
                }
            }, 2);
            saleList.setAdapter(saleAdapter);
        }
    }

    /**
     * This answer fills rentList and rentLayout with adapter type 1. Its items open
     * SecondHouseDetailActivity by "sn". An empty list hides rentLayout.
     */
    @Override
    public void onSaleListLoaded(String response) {
        CommonBean<HouseEstateDetailRSBean> commonBean=new Gson().fromJson(response, new TypeToken<CommonBean<HouseEstateDetailRSBean>>(){}.getType());
        List<HouseEstateDetailRSBean> data = commonBean.getData();
        if (data.size() == 0) {
            rentLayout.setVisibility(View.GONE);
        } else {
            rentAdapter = new EstateSourceAdapter(data, getApplicationContext(), new OnViewPositionClickListener() {
                @Override
                public void onItemClick(View v, int position) {
                    startActivity(new Intent(getApplicationContext(), SecondHouseDetailActivity.class).putExtra("sn", data.get(position).getSn()));
                }
            }, 1);
            rentList.setAdapter(rentAdapter);
        }
    }

    /**
     * This success clears isFavorite and resets the icon. If the page was opened with type "star",
     * that also makes onDestroy post its event.
     */
    @Override
    public void onSuccess(String response) {
        ToastUtils.show("取消关注成功");
        isFavorite=false;
        updateFavoriteIcon();
    }

    /**
     * Failures reaching this callback leave isFavorite and the icon unchanged.
     */
    @Override
    public void onFailure(String msg) {
        ToastUtils.show(msg);
        UiUtils.logInfo("error:"+msg);
    }

    /**
     * The filled favorite_icon shows while followed, and the plain favorite drawable shows
     * otherwise.
     */
    void updateFavoriteIcon(){
        if(isFavorite){
            favoriteIcon.setImageResource(R.drawable.favorite_icon);
        }else {
            favoriteIcon.setImageResource(R.drawable.favorite);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // An event is posted only when type is exactly "star" and the estate is no longer
        // followed. TextUtils.isEmpty guards the null type that nearby pages pass.
        if (!TextUtils.isEmpty(type) && type.equals("star") && (!isFavorite) ){
            StarEvent e=new StarEvent();
            // The position extra is passed back unchanged. For example, an extra of 3 posts an
            // event with position 3, and a missing extra gives 0.
            e.setPosition(getIntent().getIntExtra("position", 0));
            EventBus.getDefault().post(e);
        }
    }
}
