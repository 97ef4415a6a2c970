/*
 * Shows one new-house project. initViews reads the project id, type and share URL from the
 * launching intent, registers the share helper, sizes the cover and map views, creates three
 * presenters and starts four loads. Each load answers through a callback of the three view
 * interfaces. onDetailLoaded parses the JSON into detail and binds the header and map; the
 * around-houses, house-type and news callbacks each fill one recycler or hide its section when the
 * list is empty. Until detail is set, the click handlers and share() skip any work that reads it.
 * favorited starts from the detail's guanzhu flag, changes only on follow or unfollow success, and
 * is read by onDestroy to decide whether to post a StarEvent.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dalnezo.house.R;
import com.dalnezo.house.callback.NewHouseDetailView;
import com.dalnezo.house.callback.HouseTypeView;
import com.dalnezo.house.callback.NewHouseNewsView;
import com.dalnezo.house.entities.AgentBean;
import com.dalnezo.house.entities.CommonBean;
import com.dalnezo.house.entities.HouseTrendBean;
import com.dalnezo.house.entities.HouseTypeBean;
import com.dalnezo.house.entities.NewHouseDetailBean;
import com.dalnezo.house.entities.NewHouseItemBean;
import com.dalnezo.house.event.StarEvent;
import com.dalnezo.house.listener.OnViewPositionClickListener;
import com.dalnezo.house.net.LayoutInfoApi;
import com.dalnezo.house.net.NewHouseDetailApi;
import com.dalnezo.house.net.NewHouseNewsApi;
import com.dalnezo.house.popup.ActionPopup;
import com.dalnezo.house.ue.adapter.HouseTrendAdapter;
import com.dalnezo.house.ue.adapter.NewHosueTypeAdapter;
import com.dalnezo.house.ue.adapter.NewHouseAdapter;
import com.dalnezo.house.ui.fragment.MapFragment;
import com.dalnezo.house.util.Constants;
import com.dalnezo.house.util.PrefsHelper;
import com.dalnezo.house.util.ToastUtils;
import com.dalnezo.house.util.UiUtils;
import com.dalnezo.house.util.WXShare;
import com.dalnezo.house.view.DrawableCenterTextView;
import com.dalnezo.house.view.MapContainer;
import com.dalnezo.house.view.RecycleViewDivider;
import com.dalnezo.house.view.ScrollRecyclerView;
import com.dalnezo.house.view.TitleBarHelper;
import com.alibaba.fastjson.JSON;
import com.donkingliang.labels.LabelsView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * Detail screen for one new-house project.
 */
@ContentView(R.layout.activity_new_house_detail)
public class NewHouseDetailActivity extends BaseActivity implements NewHouseDetailView, NewHouseNewsView, HouseTypeView {

    @ViewInject(R.id.scrollview)
    ScrollView scrollView;
    @ViewInject(R.id.cover_image)
    ImageView coverImage;
    @ViewInject(R.id.pic_count_text)
    TextView picCountText;
    @ViewInject(R.id.name_text)
    TextView nameText;
    @ViewInject(R.id.status_text)
    TextView statusText;
    @ViewInject(R.id.address_text)
    TextView addressText;
    @ViewInject(R.id.price_text)
    TextView priceText;
    @ViewInject(R.id.type_count_text)
    TextView typeCountText;
    @ViewInject(R.id.open_time_text)
    TextView openTimeText;
    @ViewInject(R.id.handover_time_text)
    TextView handoverTimeText;
    @ViewInject(R.id.sales_address_text)
    TextView salesAddressText;
    @ViewInject(R.id.developer_text)
    TextView developerText;
    @ViewInject(R.id.usage_text)
    TextView usageText;
    @ViewInject(R.id.map_container)
    MapContainer mapContainer;
    @ViewInject(R.id.labels_view)
    LabelsView labelsView;
    @ViewInject(R.id.type_recycler)
    ScrollRecyclerView typeRecycler;
    @ViewInject(R.id.trend_recycler)
    ScrollRecyclerView trendRecycler;
    @ViewInject(R.id.new_house_recycler)
    ScrollRecyclerView newHouseRecycler;
    @ViewInject(R.id.similar_recycler)
    ScrollRecyclerView similarRecycler;
    @ViewInject(R.id.map_layout)
    LinearLayout mapLayout;
    @ViewInject(R.id.phone_button)
    DrawableCenterTextView phoneButton;
    /**
     * Though bound to similar_layout, this is the section hidden when the around-houses list comes
     * back empty.
     */
    @ViewInject(R.id.similar_layout)
    LinearLayout newHouseLayout;
    @ViewInject(R.id.trend_layout)
    RelativeLayout trendLayout;
    @ViewInject(R.id.type_layout)
    RelativeLayout typeLayout;

    @ViewInject(R.id.favorite_text)
    TextView favoriteText;

    /**
     * Created only in showMap, and only when the detail has a non-empty latitude; otherwise it
     * stays null.
     */
    MapFragment mapFragment;

    NewHosueTypeAdapter houseTypeAdapter;
    HouseTrendAdapter trendAdapter;
    NewHouseAdapter newHouseAdapter;
    /**
     * Each list is replaced by the parsed result in its callback, and the item click listeners
     * read the current list by position.
     */
    List<HouseTypeBean> houseTypes = new ArrayList<HouseTypeBean>();
    List<HouseTrendBean> trends = new ArrayList<HouseTrendBean>();
    List<AgentBean> agents = new ArrayList<AgentBean>();
    List<NewHouseItemBean> newHouses = new ArrayList<NewHouseItemBean>();

    /**
     * Null until onDetailLoaded receives a non-empty result.
     */
    NewHouseDetailBean detail;
    NewHouseDetailApi detailPresenter;
    NewHouseNewsApi trendPresenter;
    LayoutInfoApi typePresenter;
    /**
     * When this screen is opened from an around-houses item, only "id" is put in the intent, so
     * type and shareUrl become null here; the isEmpty checks in share and onDestroy accept null.
     */
    String houseId = "", type = "", coverUrl = "", shareUrl = "";
    /**
     * Mirrors the server's follow state for this project.
     */
    boolean favorited = false;

    @Override
    public void initViews() {
        TitleBarHelper.setTitleBarWithIcon(this, "\u65b0\u623f\u8be6\u60c5", R.mipmap.un_favorite);
        // Reads the extras without a null check, so every launcher must pass a Bundle.
        houseId = getIntent().getExtras().getString("id");
        type = getIntent().getExtras().getString("type");
        shareUrl = getIntent().getExtras().getString("shareurl");

        // Paired with unregister in onDestroy.
        wxShare = new WXShare(getApplicationContext());
        wxShare.register();


        UiUtils.setViewHeightByRatio(coverImage, 2, 5);
        UiUtils.setViewHeightByRatio(mapContainer, 1, 3);
        mapContainer.setScrollView(scrollView);
        // The presenters must exist and the layout managers must be set before loadData, because
        // any callback may call setAdapter on a recycler.
        detailPresenter = new NewHouseDetailApi(this, this);
        trendPresenter = new NewHouseNewsApi(this, this);
        typePresenter = new LayoutInfoApi(this, this);
        initRecyclerViews();
        loadData();
    }

    /**
     * The type list scrolls horizontally and the other three vertically; only the trend list gets
     * a divider of thickness 1 in lineColor.
     */
    private void initRecyclerViews() {
        LinearLayoutManager typeLayoutManager = new LinearLayoutManager(this);
        typeLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        typeRecycler.setLayoutManager(typeLayoutManager);

        LinearLayoutManager trendLayoutManager = new LinearLayoutManager(this);
        trendLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        trendRecycler.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL, 1, getResources().getColor(R.color.lineColor), true, true));
        trendRecycler.setLayoutManager(trendLayoutManager);

        LinearLayoutManager similarLayoutManager = new LinearLayoutManager(this);
        similarLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        similarRecycler.setLayoutManager(similarLayoutManager);

        LinearLayoutManager newHouseLayoutManager = new LinearLayoutManager(this);
        newHouseLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        newHouseRecycler.setLayoutManager(newHouseLayoutManager);
    }

    /**
     * The four requests are independent and may return in any order; each callback touches only
     * its own section, and detail alone feeds the header, map and click handlers.
     */
    private void loadData() {
        detailPresenter.loadNewHouseDetail(houseId);
        detailPresenter.loadAroundNewHouses(houseId);
        typePresenter.loadLayoutInfo(houseId, 1);
        trendPresenter.loadNewHouseNews(houseId, 1, 0);
    }

    /**
     * Runs right after bindDetail. An empty latitude hides the whole map layout; otherwise the
     * fragment receives type "nhd" and the full detail under "nhd_data".
     */
    private void showMap() {
        if (!TextUtils.isEmpty(detail.getLatitude())) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            mapFragment = new MapFragment();
            transaction.add(R.id.map_container, mapFragment);
            transaction.commit();

            Bundle b = new Bundle();
            b.putString("type", "nhd");
            b.putSerializable("nhd_data", detail);
            mapFragment.setArguments(b);
        } else {
            mapLayout.setVisibility(View.GONE);
        }
    }

    /**
     * xUtils binds this one handler to all seven ids. The saved user phone is read on every click,
     * and an empty value counts as not logged in on the favorite path.
     */
    @Event({R.id.share_image, R.id.type_all_text, R.id.trend_all_text,
            R.id.info_all_button, R.id.phone_button, R.id.favorite_text, R.id.cover_image})
    private void OnClick(View v) {
        String userPhone = PrefsHelper.getInstance().getString(Constants.userPhoneKey);
        switch (v.getId()) {
            case R.id.cover_image:
                // The gallery, info and phone paths read detail: they do nothing until it has loaded.
                if (detail == null) {
                    break;
                }
                UiUtils.logInfo("size:" + (detail.getLp_url() != null ? detail.getLp_url().size() : 0));
                // The gallery opens only when lp_url has at least one entry; the whole list goes
                // as a Serializable "photo" extra.
                if (detail.getLp_url() != null && detail.getLp_url().size() > 0) {
                    Intent intent = new Intent(getApplicationContext(), BuildingGalleryActivity.class);
                    intent.putExtra("photo", (Serializable) detail.getLp_url());
                    startActivity(intent);
                }
                break;
            case R.id.type_all_text:
                // The two "see all" paths need only houseId, so they work before detail has
                // loaded.
                startActivity(new Intent(getApplicationContext(), HouseTypeActivity.class).putExtra("newid", houseId));
                break;
            case R.id.trend_all_text:
                startActivity(new Intent(getApplicationContext(), HouseTrendActivity.class).putExtra("newid", houseId));
                break;
            case R.id.info_all_button:
                if (detail == null) {
                    break;
                }
                Intent intent = new Intent(getApplicationContext(), NewHouseInfoDetailActivity.class);
                intent.putExtra("info", detail);
                startActivity(intent);
                break;
            case R.id.favorite_text:
                // The method returns here, so no request is sent until the user has logged in.
                if (TextUtils.isEmpty(userPhone)) {
                    showLoginHint();
                    return;
                }
                // This only sends the request. favorited flips later, in onFollowSuccess or
                // onUnfollowSuccess, once the server answers.
                if (favorited) {
                    detailPresenter.unfollowNewHouse(houseId);
                } else {
                    detailPresenter.followNewHouse(houseId);
                }
                break;
            case R.id.phone_button:
                if (detail == null) {
                    break;
                }
                // An empty sales-office number still calls UiUtils.callPhone, with an empty
                // string.
                if (!TextUtils.isEmpty(detail.getSalesofficestelephone())) {
                    UiUtils.dialNumber(detail.getSalesofficestelephone(), this);
                } else {
                    UiUtils.callPhone("", this);
                }
                break;
            case R.id.share_image:
                // Without the client the popup is never shown, so share cannot be reached.
                if (!UiUtils.isWeChatInstalled(getApplicationContext())) {
                    ToastUtils.show("\u8bf7\u5148\u5b89\u88c5\u5fae\u4fe1\u5ba2\u6237\u7aef");
                    return;
                }
                // A new popup is built on each tap; its option clicks go to clickListener.
                actionPopup = new ActionPopup(this, clickListener);
                actionPopup.showAtLocation((View) findViewById(R.id.root_layout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            default:
                break;
        }
    }

    private void showLoginHint() {
        ToastUtils.show("\u8bf7\u5148\u767b\u5f55\u540e\u518d\u64cd\u4f5c....");
        startActivity(new Intent(getApplicationContext(), LoginActivity.class));
    }


    /**
     * Kept as a field so option three and onDestroy can dismiss the popup that is showing.
     */
    ActionPopup actionPopup;
    WXShare wxShare;
    /**
     * Records the last option picked; share gets the same index as its shareType.
     */
    int selectedShareIndex = 0;
    View.OnClickListener clickListener = new View.OnClickListener() {

        public void onClick(View v) {


            switch (v.getId()) {
                case R.id.option_one:
                    selectedShareIndex = 0;
                    // Option one shares with type 0 and option two with type 1;
                    // wxShare.shareWebPage receives that value unchanged.
                    share(0);
                    break;
                case R.id.option_two:
                    selectedShareIndex = 1;
                    share(1);
                    break;
                case R.id.option_three:
                    if (actionPopup != null && actionPopup.isShowing()) {
                        actionPopup.dismiss();
                    }
                    break;

            }


        }

    };

    /**
     * detail's share URL must be non-empty even on the shareUrl path, which shares through
     * NewHouseShareTask instead. On the direct path the loading indicator is dismissed here.
     * Before detail has loaded a share does nothing.
     */
    void share(int shareType) {
        if (detail == null) {
            return;
        }
        UiUtils.logInfo("share::::::::::::::::" + shareType + detail.getShare_url());
        if (TextUtils.isEmpty(detail.getShare_url())) {
            ToastUtils.show("\u5206\u4eab\u5730\u5740\u4e0d\u80fd\u4e3a\u7a7a\uff01");
            return;
        }
        showLoading(true, "\u6b63\u5728\u83b7\u53d6\u5206\u4eab\u4fe1\u606f\uff0c\u8bf7\u7a0d\u540e.....");
        // Joins the project name and average price with fixed text and R.string.square; with name
        // N and price 12000 the title reads N, a space, an opening parenthesis, a fixed label,
        // 12000, a unit, a slash, the square string and a closing parenthesis. des appends
        // R.string.share_des to it.
        String title = detail.getName() + " (\u5747\u4ef7\uff1a" + detail.getHouseavgprice() + "\u5143/" + getResources().getString(R.string.square) + ")";
        String des = title + getResources().getString(R.string.share_des);
        // title and des are used only on the direct path below.
        if (!TextUtils.isEmpty(shareUrl)) {
            new NewHouseShareTask(this).execute(shareUrl);
        } else {
            dismissLoading();
            // The thumbnail is the bundled share_icon, decoded again on each share.
            Bitmap thumb = BitmapFactory.decodeResource(this.getResources(), R.mipmap.share_icon);
            wxShare.shareWebPage(shareType, getApplicationContext(), detail.getShare_url(), title, des, thumb);

        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (actionPopup != null && actionPopup.isShowing()) {
            actionPopup.dismiss();
            actionPopup = null;
        }
        // Matches the register call in initViews.
        wxShare.unregister();
        // Posts only when the screen was opened with type "star" and the project is not followed
        // on exit. For example, opened from position 3 and then unfollowed, the event carries
        // position 3 and type 5; a missing position extra gives 0.
        if (!TextUtils.isEmpty(type) && type.equals("star") && !favorited) {
            StarEvent event = new StarEvent();
            event.setPosition(getIntent().getIntExtra("position", 0));
            event.setType(5);
            org.greenrobot.eventbus.EventBus.getDefault().post(event);
        }
    }

    @Override
    public void onDetailLoaded(String result) {
        UiUtils.logInfo("data:" + result);
        dismissLoading();
        // An empty result leaves detail null, so the header stays unbound and the map section
        // untouched.
        if (!TextUtils.isEmpty(result)) {
            detail = JSON.parseObject(result, NewHouseDetailBean.class);
            bindDetail();
            // showMap must come after detail is assigned, because it reads the latitude and passes
            // detail to the fragment.
            showMap();
        }
    }

    @Override
    public void onAroundHousesLoaded(String result) {

        // The TypeToken keeps the generic type so Gson builds NewHouseItemBean items. A null data
        // list and an empty one both hide the section.
        newHouses = ((CommonBean<NewHouseItemBean>) new Gson().fromJson(result, new TypeToken<CommonBean<NewHouseItemBean>>() {
        }.getType())).getData();
        if (newHouses != null && newHouses.size() > 0) {

            newHouseAdapter = new NewHouseAdapter(newHouses, this, new OnViewPositionClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // Opens another instance of this screen with only the item id, as a String.
                    startActivity(new Intent(getApplicationContext(), NewHouseDetailActivity.class).putExtra("id", "" + newHouses.get(position).getId()));
                }
            });
            newHouseRecycler.setAdapter(newHouseAdapter);
        } else {
            newHouseLayout.setVisibility(View.GONE);
        }
    }

    private void bindDetail() {
        // The cover is the first URL of the first lp_url entry; both the outer and the inner list
        // are checked for null and emptiness.
        if (detail.getLp_url() != null && detail.getLp_url().size() > 0
                && detail.getLp_url().get(0).getUrl() != null && detail.getLp_url().get(0).getUrl().size() > 0) {
            coverUrl = detail.getLp_url().get(0).getUrl().get(0);

            // Picasso shows placeholder 6 while loading and home_default_banner if the load fails.
            Picasso.with(getApplicationContext())
                    .load(coverUrl).placeholder(R.mipmap.default_placeholder_6)
                    .error(R.drawable.home_default_banner)
                    .into(coverImage);
        } else {
            coverImage.setImageResource(R.mipmap.default_placeholder_7);
        }

        // A count above 0 is shown between two fixed strings, so 12 gives the count 12 in that
        // text; 0 or less hides the label.
        if (detail.getPic_num() > 0) {
            picCountText.setText("\u5171" + detail.getPic_num() + "\u5f20");
        } else {
            picCountText.setVisibility(View.GONE);
        }
        nameText.setText(detail.getName());
        labelsView.setLabels(detail.getLabels());
        addressText.setText(detail.getAddress());
        priceText.setText(detail.getHouseavgprice() + "\u5143/\u5e73");
        // Statuses 1, 2 and 3 each set their own background color and text; any other value hides
        // the status label.
        switch (detail.getStatus()) {
            case 1:
                statusText.setBackgroundColor(getResources().getColor(R.color.onsale_color));
                statusText.setText("\u5728\u552e");
                break;
            case 2:
                statusText.setBackgroundColor(getResources().getColor(R.color.wait_color));
                statusText.setText("\u5f85\u552e");
                break;
            case 3:
                statusText.setBackgroundColor(getResources().getColor(R.color.stop_color));
                statusText.setText("\u552e\u7f44");
                break;
            default:
                statusText.setVisibility(View.GONE);
                break;
        }
        openTimeText.setText(detail.getOpentime());
        handoverTimeText.setText(detail.getHandhousetime());
        salesAddressText.setText(detail.getSalesofficesaddress());
        developerText.setText(detail.getDeveloper());
        usageText.setText(detail.getYongtu());
        phoneButton.setText(detail.getSalesofficestelephone());
        // Only guanzhu == 1 counts as followed; every other value clears the flag.
        if (detail.getGuanzhu() == 1) {
            favorited = true;
        } else {
            favorited = false;
        }
        updateFavoriteButton();

    }

    /**
     * Switches both text color and top icon to match favorited. setCompoundDrawables draws by the
     * drawable's bounds, so setBounds to its minimum size is needed or the icon gets no size.
     */
    void updateFavoriteButton() {
        Drawable drawable;
        if (favorited) {
            favoriteText.setTextColor(getResources().getColor(R.color.favorite_color));
            drawable = getResources().getDrawable(R.mipmap.ic_favorite);
        } else {
            favoriteText.setTextColor(getResources().getColor(R.color.title_back));
            drawable = getResources().getDrawable(R.mipmap.ic_favorite_black);
        }
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        favoriteText.setCompoundDrawables(null, drawable, null, null);
    }

    @Override
    public void onDetailFailed(String message) {
        dismissLoading();
        ToastUtils.show("detail:" + message);
    }

    /**
     * favorited and the button stay unchanged.
     */
    @Override
    public void onFollowFailed(String message) {
        ToastUtils.show("star error:" + message);
    }

    /**
     * The server's reply text is shown as the toast before the flag flips.
     */
    @Override
    public void onFollowSuccess(String result) {
        ToastUtils.show(result);
        favorited = true;
        updateFavoriteButton();
    }

    @Override
    public void onUnfollowSuccess(String result) {
        ToastUtils.show(result);
        favorited = false;
        updateFavoriteButton();
    }

    /**
     * Sets the header count from the list size, so four types give 4 in the parentheses; an empty
     * or null list hides the type section.
     */
    @Override
    public void onHouseTypesLoaded(String result) {
        houseTypes = ((CommonBean<HouseTypeBean>) new Gson().fromJson(result, new TypeToken<CommonBean<HouseTypeBean>>() {
        }.getType())).getData();
        if (houseTypes != null && houseTypes.size() > 0) {
            typeCountText.setText("\u697c\u76d8\u6237\u578b(" + houseTypes.size() + ")");
            houseTypeAdapter = new NewHosueTypeAdapter(houseTypes, getApplicationContext(), new OnViewPositionClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // The type detail screen gets the clicked type's id under "id".
                    startActivity(new Intent(getApplicationContext(), HouseTypeDetailActivity.class).putExtra("id", houseTypes.get(position).getId()));
                }

            });
            typeRecycler.setAdapter(houseTypeAdapter);
        } else {
            typeLayout.setVisibility(View.GONE);
        }

    }

    @Override
    public void onHouseTypesFailed(String result) {
        dismissLoading();
        ToastUtils.show("detail type:" + result);
    }

    /**
     * Trend items get a listener that does nothing, so taps on them have no effect.
     */
    @Override
    public void onNewsLoaded(String result) {

        trends = ((CommonBean<HouseTrendBean>) new Gson().fromJson(result, new TypeToken<CommonBean<HouseTrendBean>>() {
        }.getType())).getData();
        if (trends != null && trends.size() > 0) {
            trendAdapter = new HouseTrendAdapter(trends, this, new OnViewPositionClickListener() {
                @Override
                public void onItemClick(View view, int position) {

                }
            });
            trendRecycler.setAdapter(trendAdapter);
        } else {
            trendLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onNewsFailed(String message) {
        dismissLoading();
        ToastUtils.show("detail trend:" + message);
    }
}
