/*
 * Shows one rental listing. On creation it reads the listing's "sn" and a source "type" from the
 * intent, fires one detail request and two list requests through RentHouseApi, and fills the page
 * as each callback arrives. The detail callback keeps the parsed AllRentDetailBean in detailBean,
 * which sharing reads later. It also sets isFavorite, which the follow button and onDestroy read.
 * Following and unfollowing go through two different request objects, whose callbacks flip
 * isFavorite and repaint the button; items in both lists reopen this same activity for another
 * listing.
 */
package com.dalnezo.house.ue.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dalnezo.house.R;
import com.dalnezo.house.callback.RentDetailView;
import com.dalnezo.house.callback.ResponseListener;
import com.dalnezo.house.entities.AllRentBean;
import com.dalnezo.house.entities.AllRentBeanData;
import com.dalnezo.house.entities.AllRentDetailBean;
import com.dalnezo.house.entities.AllRentDetailSameBeanData;
import com.dalnezo.house.event.StarEvent;
import com.dalnezo.house.listener.OnViewPositionClickListener;
import com.dalnezo.house.net.ResetRentalFollowRequest;
import com.dalnezo.house.net.RentHouseApi;
import com.dalnezo.house.popup.ActionPopup;
import com.dalnezo.house.ue.adapter.AllRentAdapter;
import com.dalnezo.house.ue.adapter.AllRentDetailSameAdapter;
import com.dalnezo.house.ui.fragment.MapFragment;
import com.dalnezo.house.ue.imgloder.GlideImageLoader;
import com.dalnezo.house.util.Constants;
import com.dalnezo.house.util.LinearLayoutManagerScrollview;
import com.dalnezo.house.util.PrefsHelper;
import com.dalnezo.house.util.ToastUtils;
import com.dalnezo.house.util.UiUtils;
import com.dalnezo.house.util.WXShare;
import com.dalnezo.house.view.DrawableCenterTextView;
import com.dalnezo.house.view.MapContainer;
import com.dalnezo.house.view.ScrollRecyclerView;
import com.dalnezo.house.view.TitleBarHelper;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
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

@ContentView(R.layout.activity_allrent_detail)
public class AllrentDetailActivity extends BaseActivity implements ResponseListener, RentDetailView {
    @ViewInject(R.id.banner)
    Banner banner;
    @ViewInject(R.id.scroll_view)
    ScrollView scrollView;
    @ViewInject(R.id.info_text)
    TextView infoText;
    @ViewInject(R.id.labels_view)
    LabelsView labelsView;
    @ViewInject(R.id.price_text)
    TextView priceText;
    @ViewInject(R.id.floor_text)
    TextView floorText;
    @ViewInject(R.id.size_text)
    TextView sizeText;
    @ViewInject(R.id.property_rights_text)
    TextView propertyRightsText;
    @ViewInject(R.id.name_text)
    TextView nameText;
    @ViewInject(R.id.sn_text)
    TextView snText;
    @ViewInject(R.id.property_fee_text)
    TextView propertyFeeText;
    @ViewInject(R.id.decoration_text)
    TextView decorationText;
    @ViewInject(R.id.address_text)
    TextView addressText;
    @ViewInject(R.id.address_label)
    TextView addressLabel;
    @ViewInject(R.id.follow_button)
    TextView followButton;
    @ViewInject(R.id.phone_button)
    DrawableCenterTextView phoneButton;
    @ViewInject(R.id.same_container)
    LinearLayout sameContainer;
    @ViewInject(R.id.rent_list_container)
    LinearLayout rentListContainer;
    @ViewInject(R.id.same_recycler)
    ScrollRecyclerView sameRecycler;
    @ViewInject(R.id.rent_recycler)
    ScrollRecyclerView rentRecycler;
    @ViewInject(R.id.map_container)
    MapContainer mapContainer;
    @ViewInject(R.id.map_layout)
    LinearLayout mapLayout;
    /**
     * Created only in showMap, and only when the listing has a latitude; otherwise it stays null.
     */
    MapFragment mapFragment;
    AllRentAdapter rentAdapter;
    AllRentDetailSameAdapter sameAdapter;
    /**
     * Shared by the banner and the full-screen preview, and refilled from the listing's image URLs
     * in bindDetail.
     */
    ArrayList<String> imageUrls = new ArrayList<>();
    /**
     * Replaced by each list response. The item click listener reads this field at click time, so
     * it indexes the same list the adapter was built with.
     */
    List<AllRentBean> rentList = new ArrayList<>();
    List<AllRentBean> sameList = new ArrayList<>();
    /**
     * Created in loadDetail together with followPresenter. Both must exist before the follow
     * button is used, which holds because initViews calls loadDetail.
     */
    RentHouseApi detailPresenter;

    String houseSn = "";
    /**
     * Null until a detail response carries a non-empty "data"; sharing returns early while it is
     * null.
     */
    AllRentDetailBean detailBean;
    /**
     * Set only from the server's "guanzhu" flag and the follow callbacks, and decides whether a
     * follow click unfollows or follows.
     */
    boolean isFavorite = false;
    ActionPopup shareDialog;
    ResetRentalFollowRequest followPresenter;
    /**
     * Read in onDestroy, where only the value "star" changes behaviour.
     */
    String sourceType = "";

    @Override
    public void initViews() {
        TitleBarHelper.setTitleBarWithIcon(this, "租房详情", R.mipmap.ic_share);
        wxShare = new WXShare(getApplicationContext());
        wxShare.register();
        UiUtils.setViewHeightByRatio(banner, 2, 5);
        UiUtils.setViewHeightByRatio(mapContainer, 1, 3);
        mapContainer.setScrollView(scrollView);
        // The "sn" extra identifies the listing for every request and for the follow, list and
        // share actions.
        houseSn = getIntent().getStringExtra("sn");
        sourceType = getIntent().getExtras().getString("type");
        // Layout managers are set before loadDetail, so they are in place when the list responses
        // attach their adapters.
        setupRecyclers();
        loadDetail();
    }

    void loadDetail() {
        // Only the detail callbacks dismiss this dialog; the list responses leave it alone.
        showLoading(true, getResources().getString(R.string.loading));
        followPresenter = new ResetRentalFollowRequest(getApplicationContext(), this);
        detailPresenter = new RentHouseApi(getApplicationContext(), this);
        // Three independent requests run here. Their results come back through onDetailLoaded or
        // onDetailFailed, onSameHousesLoaded and onAroundHousesLoaded, in whatever order they
        // finish.
        detailPresenter.loadDetail(houseSn);
        detailPresenter.loadRecommended(houseSn);
        detailPresenter.loadCommunityHouses(houseSn);
    }

    @Event(value = {R.id.phone_button, R.id.follow_button, R.id.same_more_layout, R.id.around_more_layout, R.id.toolbar_right})
    private void OnClick(View view){
        switch (view.getId()){
            case R.id.phone_button:
                // the text holds the service number and the owner's extension joined by "转"
                String callNumber = phoneButton.getText().toString().trim();
                // Without the separator the text holds only the service number, and an empty
                // string is passed to callPhone. With "A转B" the split gives ["A", "B"] and only B
                // is dialed.
                if(TextUtils.isEmpty(callNumber)||!callNumber.contains("转")){
                    UiUtils.callPhone("",this);
                }
                else{
                    String phones[] = callNumber.split("转");
                    UiUtils.callPhone(phones[1],this);
                }
                break;
            case R.id.follow_button:
                // An empty stored user phone means nobody is logged in, so the login screen opens
                // and no follow request is sent.
                if(TextUtils.isEmpty(PrefsHelper.getInstance().getString(Constants.userPhoneKey))){
                    startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                    return;
                }
                // An existing follow is removed through followPresenter, and its result comes back
                // to onSuccess or onFailure. A new follow goes through detailPresenter and returns
                // to onFollowSuccess or onFollowFailed.
                if(isFavorite){
                    followPresenter.resetFollow(houseSn);
                }
                else{
                    detailPresenter.toggleFollow(houseSn);
                }
                break;
            // Both list links open AllRentActivity with this listing's sn as "id"; only the title
            // and the type code differ.
            case R.id.same_more_layout:
                openRentList("同小区租房", Constants.codeSeven);
                break;
            case R.id.around_more_layout:
                openRentList("周边租房", Constants.codeEight);
                break;
            case R.id.toolbar_right:
                // Without the WeChat client installed, only a toast is shown and the share popup
                // does not open.
                if (!UiUtils.isWeChatInstalled(getApplicationContext())) {
                    ToastUtils.show("请先安装微信客户端");
                    return;
                }
                shareDialog = new ActionPopup(this,clickListener);
                shareDialog.showAtLocation((View) findViewById(R.id.detail_root_layout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
        }
    }

    /**
     * Last mode picked in the share popup: 0 for option one, 1 for option two.
     */
    int shareMode = 0;

    /**
     * Passed into the share popup. The first two options share in mode 0 or 1, and the third only
     * closes the popup.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.option_one:
                    shareMode = 0;
                    shareWeChat(0);
                    break;
                case R.id.option_two:
                    shareMode = 1;
                    shareWeChat(1);
                    break;
                case R.id.option_three:
                    if(shareDialog!=null&&shareDialog.isShowing()){
                        shareDialog.dismiss();
                    }
                    break;
            }
        }
    };

    /**
     * Registered in initViews and unregistered in onDestroy.
     */
    WXShare wxShare;

    /**
     * This uses detailBean, which exists only after onDetailLoaded parsed a non-empty "data";
     * until then a share does nothing.
     * Example title: "阳光花园" with 3, 2, 1, area 89 and price 2500 gives "阳光花园3室2厅1卫 89平 2500元/月".
     */
    void shareWeChat(int type) {
        if (detailBean == null) {
            return;
        }
        showLoading(true,"正在获取分享信息，请稍后.....");
        String title = detailBean.getXiaoqu_name() + detailBean.getRoomnums() + "室" + detailBean.getHallnums() + "厅" + detailBean.getToiletnums()
                + "卫 " + detailBean.getBuildarea() + "平 " + detailBean.getIntentprice() + "元/月";
        String content = title + getResources().getString(R.string.wechat_share_default_content);
        String rentUrl = "http://www.house-share.example/mobile/zufang/read/id/" + detailBean.getSn();
        // With images, the first URL goes to AllrentShareTask. The loading dialog stays up and the
        // rest of the share is left to that task.
        if (detailBean.getUrl() != null && detailBean.getUrl().size() > 0) {
            String url = detailBean.getUrl().get(0);
            new AllrentShareTask(this).execute(url);
        } else {
            // Without images the dialog closes at once and the bundled default logo is sent as the
            // thumbnail.
            dismissLoading();
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.default_logo_image);
            wxShare.share(type, getApplicationContext(), rentUrl, title, content, bitmap);
        }
    }

    void openRentList(String title,int type){
        Intent intent = new Intent(getApplicationContext(), AllRentActivity.class);
        intent.putExtra("id", houseSn);
        intent.putExtra("page_title", title);
        intent.putExtra("page_type", type);
        startActivity(intent);
    }

    private void setupRecyclers() {
        // The vertical list uses the LinearLayoutManagerScrollview subclass, while the row of
        // same-community houses scrolls horizontally with a plain LinearLayoutManager.
        LinearLayoutManager rentManager = new LinearLayoutManagerScrollview(this);
        rentManager.setOrientation(LinearLayoutManager.VERTICAL);
        rentRecycler.setLayoutManager(rentManager);
        LinearLayoutManager sameManager = new LinearLayoutManager(this);
        sameManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        sameRecycler.setLayoutManager(sameManager);
    }

    private void showMap(AllRentDetailBean bean) {
        // An empty latitude hides the whole map section instead of adding the fragment.
        if (!TextUtils.isEmpty(bean.getLatitude())) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            mapFragment = new MapFragment();
            fragmentTransaction.add(R.id.map_container, mapFragment);
            // commit only schedules the transaction, so the arguments set just below are in place
            // before the fragment is created.
            fragmentTransaction.commit();
            Bundle bundle = new Bundle();
            // The fragment receives the whole detail bean under "ard_data", tagged with type
            // "ard".
            bundle.putString("type", "ard");
            bundle.putSerializable("ard_data", bean);
            mapFragment.setArguments(bundle);
        } else {
            mapLayout.setVisibility(View.GONE);
        }
    }

    private void setupBanner() {
        banner.setImageLoader(new GlideImageLoader());
        banner.setBannerAnimation(Transformer.ScaleInOut);
        // Called only after imageUrls is filled, and the preview below receives the same list.
        banner.setImages(imageUrls);
        // Slides change every 5000 ms.
        banner.setDelayTime(5000);
        banner.setBannerStyle(BannerConfig.NUM_INDICATOR);
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                Intent intent = new Intent(getApplicationContext(), PreviewPicActivity.class);
                intent.putStringArrayListExtra("imglists", imageUrls);
                startActivity(intent);
            }
        });
        banner.start();
    }

    @Override
    public void onDetailLoaded(String response) {
        // The loading dialog closes on any detail response, even an empty one.
        dismissLoading();
        if (!TextUtils.isEmpty(response)) {
            JSONObject object = JSON.parseObject(response);
            String json = object.getString("data");
            // A "guanzhu" value of 1 marks the listing as followed. Any other value leaves
            // isFavorite at its initial false.
            int isAttention = object.getInteger("guanzhu");
            if (isAttention == 1) {
                isFavorite = true;
                updateFollowButton();
            }
            // The bean is stored before binding so a later share can read it. An empty "data"
            // leaves the page unfilled and sharing disabled.
            if (!TextUtils.isEmpty(json)) {
                detailBean = JSON.parseObject(json, AllRentDetailBean.class);
                bindDetail(detailBean);
            }
        }
    }

    private void bindDetail(AllRentDetailBean detailBean) {
        // Labels are added in the order name, build year, decoration, each only when present. Name
        // "A", year 2008 and empty decoration give ["A", "2008"].
        List<String> labels = new ArrayList<>();
        if(!TextUtils.isEmpty(detailBean.getName()))
        {
            labels.add(detailBean.getName());
        }
        if(detailBean.getBuildyear()!=0)
        {
            labels.add(detailBean.getBuildyear()+"");
        }
        if(!TextUtils.isEmpty(detailBean.getZhuangxiu())){
            labels.add(detailBean.getZhuangxiu());
        }
        labelsView.setLabels(labels);
        // Rooms, halls and toilets of 3, 2 and 1 give "3室2厅1卫", which both infoText and sizeText
        // reuse.
        String layout = detailBean.getRoomnums() + "室" + detailBean.getHallnums() + "厅" + detailBean.getToiletnums() + "卫";
        infoText.setText(detailBean.getXiaoqu_name() + " " + layout + " " + detailBean.getBuildarea() + getResources().getString(R.string.square_meters));
        priceText.setText(detailBean.getIntentprice() + "");
        String direction = "";
        if(!TextUtils.isEmpty(detailBean.getChaoxiang_name())){
            direction += detailBean.getChaoxiang_name();
        }
        // With orientation "南", floor 5 and 18 floors the text is "南 (第5/18层)". With no
        // orientation it starts with the space.
        floorText.setText(direction+" (第" + detailBean.getFloorno() + "/" + detailBean.getTotalfloorno()+"层)");
        sizeText.setText(layout+" ("+detailBean.getBuildarea()+getResources().getString(R.string.square_meters)+")");
        propertyRightsText.setText(detailBean.getChanquan_name());
        nameText.setText(detailBean.getName());
        snText.setText(detailBean.getSn());
        propertyFeeText.setText(detailBean.getPropertyfee()+getResources().getString(R.string.yuan)+"月");
        decorationText.setText(detailBean.getZhuangxiu());
        addressText.setText(detailBean.getAddress());
        addressLabel.setText("地址："+detailBean.getAddress());
        // The text is either the service number alone or the service number, "转" and the owner's
        // telephone. The phone click handler splits on this format.
        if (detailBean.getOwner_info() != null && !TextUtils.isEmpty(detailBean.getOwner_info().getTelephone())){
            phoneButton.setText(Constants.servicePhone+"转"+detailBean.getOwner_info().getTelephone());
        }else{
            phoneButton.setText(Constants.servicePhone);
        }
        // Without image URLs the banner is never set up and imageUrls keeps its earlier contents.
        if (detailBean.getUrl() != null && detailBean.getUrl().size() > 0) {
            imageUrls.clear();
            imageUrls.addAll(detailBean.getUrl());
            setupBanner();
        }
        showMap(detailBean);
    }

    @Override
    public void onDetailFailed(String response) {
        // The server's text is both logged and shown as a toast.
        dismissLoading();
        UiUtils.logInfo("ard error:"+response);
        ToastUtils.show(response);
    }

    @Override
    public void onSameHousesLoaded(String response) {
        AllRentDetailSameBeanData sameBeanData= JSON.parseObject(response, AllRentDetailSameBeanData.class);
        // An empty list hides the whole section. A non-empty one gets a new adapter whose item
        // clicks open that item's listing.
        sameList = sameBeanData.getData();
        if(sameList.size()==0){
            sameContainer.setVisibility(View.GONE);
        }
        else{
            sameAdapter = new AllRentDetailSameAdapter(sameList, getApplicationContext(), new OnViewPositionClickListener() {
                @Override
                public void onItemClick(View v, int position) {
                    openDetail(sameList.get(position).getSn());

                }
            });
            sameRecycler.setAdapter(sameAdapter);
        }
    }

    @Override
    public void onSameHousesFailed(String response) {

    }

    @Override
    public void onAroundHousesLoaded(String response) {
        AllRentBeanData rentBeanData  = JSON.parseObject(response, AllRentBeanData.class);
        rentList = rentBeanData.getData();
        // Same pattern as the other list: an empty list hides rentListContainer, and otherwise
        // each item opens its own detail page.
        if(rentList.size()==0){
            rentListContainer.setVisibility(View.GONE);
        }
        else{
            rentAdapter = new AllRentAdapter(rentList, getApplicationContext(), new OnViewPositionClickListener() {
                @Override
                public void onItemClick(View v, int position) {
                    openDetail(rentList.get(position).getSn());
                }
            });
            rentRecycler.setAdapter(rentAdapter);
        }
    }

    /**
     * Only "sn" is passed, so the opened page has no "type" extra and never posts a StarEvent when
     * it closes.
     */
    void openDetail(String sn){
        Intent intent = new Intent(getApplicationContext(),AllrentDetailActivity.class);
        intent.putExtra("sn",sn);
        startActivity(intent);
    }

    @Override
    public void onAroundHousesFailed(String response) {

    }

    @Override
    public void onFollowSuccess(String response) {
        ToastUtils.show("关注成功");
        isFavorite = true;
        updateFollowButton();
    }

    @Override
    public void onFollowFailed(String response) {
        ToastUtils.show(response);
    }

    /**
     * ResponseListener success is reported as a cancelled follow: the state clears and the button
     * repaints.
     */
    @Override
    public void onSuccess(String response) {
        ToastUtils.show("取消关注成功");
        isFavorite = false;
        updateFollowButton();
    }

    @Override
    public void onFailure(String response) {
        ToastUtils.show(response);
    }

    /**
     * Text colour and top icon follow isFavorite; this runs after every change to that flag.
     */
    void updateFollowButton() {
        Drawable drawable;
        if (isFavorite) {
            followButton.setTextColor(getResources().getColor(R.color.clickColor));
            drawable = getResources().getDrawable(R.mipmap.ic_favorited);
        } else {
            followButton.setTextColor(getResources().getColor(R.color.iconColor));
            drawable = getResources().getDrawable(R.mipmap.ic_unfavorite);
        }
        // setCompoundDrawables draws nothing without bounds, so the drawable's own minimum size is
        // set first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        followButton.setCompoundDrawables(null, drawable, null, null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The popup is dismissed so it does not outlive the activity's window.
        if (shareDialog != null && shareDialog.isShowing()) {
            shareDialog.dismiss();
            shareDialog = null;
        }
        wxShare.unregister();
        // When the page was opened with type "star" and the listing is not followed on close, a
        // StarEvent is posted on the default EventBus. It carries type 2 and the intent's
        // "position" (default 0).
        if (!TextUtils.isEmpty(sourceType)&& sourceType.equals("star")&&!isFavorite) {
            StarEvent starEvent = new StarEvent();
            starEvent.setPosition(getIntent().getIntExtra("position", 0));
            starEvent.setType(2);
            EventBus.getDefault().post(starEvent);
        }
    }
}
