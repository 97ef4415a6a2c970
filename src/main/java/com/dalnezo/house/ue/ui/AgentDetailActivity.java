/*
 * Agent profile screen opened with a user_code extra: initViews starts four presenter calls for
 * that code (profile, visit count, sale list, rent list), and each result comes back through its
 * own callback. agent stays null until onAgentLoaded, so the call and more-list actions check it
 * first. followed starts from the profile's guanzhu flag and is then flipped by the follow and
 * unfollow replies, each of which restyles the follow button through refreshFollowState. On
 * destroy, a screen opened with type star that ends unfollowed posts a StarEvent carrying the
 * caller's position.
 */
package com.dalnezo.house.ue.ui;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalnezo.house.R;
import com.dalnezo.house.callback.RentListView;
import com.dalnezo.house.callback.AgentDetailView;
import com.dalnezo.house.callback.ResponseListener;
import com.dalnezo.house.callback.SaleListView;
import com.dalnezo.house.entities.AgentBean;
import com.dalnezo.house.entities.AllRentBean;
import com.dalnezo.house.entities.AllRentBeanData;
import com.dalnezo.house.entities.CustomerEvluateBean;
import com.dalnezo.house.entities.SecondHouseBean;
import com.dalnezo.house.entities.SecondItemBean;
import com.dalnezo.house.event.StarEvent;
import com.dalnezo.house.listener.OnViewPositionClickListener;
import com.dalnezo.house.net.BrokerApi;
import com.dalnezo.house.net.RentListApi;
import com.dalnezo.house.net.ResetFollowRequest;
import com.dalnezo.house.net.SaleListApi;
import com.dalnezo.house.ue.adapter.AllRentAdapter;
import com.dalnezo.house.ue.adapter.HouseSecondReAdapter;
import com.dalnezo.house.util.Constants;
import com.dalnezo.house.util.DateUtils;
import com.dalnezo.house.util.LinearLayoutManagerScrollview;
import com.dalnezo.house.util.LinearLayoutManagerWrapper;
import com.dalnezo.house.util.PrefsHelper;
import com.dalnezo.house.util.ToastUtils;
import com.dalnezo.house.util.UiUtils;
import com.dalnezo.house.view.RecycleViewDivider;
import com.dalnezo.house.view.ScrollRecyclerView;
import com.dalnezo.house.view.TitleBarHelper;
import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_agent_detail)
public class AgentDetailActivity extends BaseActivity implements AgentDetailView, RentListView, SaleListView, ResponseListener {
    /**
     * detailPresenter loads the profile, adds the visit and sends follow; followPresenter only
     * sends the unfollow.
     */
    BrokerApi detailPresenter;
    ResetFollowRequest followPresenter;
    @ViewInject(R.id.agent_name)
    TextView nameText;
    @ViewInject(R.id.agent_area)
    TextView areaText;
    @ViewInject(R.id.visit_info)
    TextView visitInfoText;
    @ViewInject(R.id.agent_intro)
    TextView introText;
    @ViewInject(R.id.call_phone)
    TextView phoneText;
    @ViewInject(R.id.follow_agent)
    TextView followText;
    @ViewInject(R.id.agent_avatar)
    CircleImageView avatarImage;
    @ViewInject(R.id.recycle_second)
    ScrollRecyclerView secondHouseRecycler;
    @ViewInject(R.id.recycle_rent)
    ScrollRecyclerView rentRecycler;
    @ViewInject(R.id.recycle_evaluate)
    ScrollRecyclerView evaluateRecycler;

    @ViewInject(R.id.rent_layout)
    LinearLayout rentLayout;
    @ViewInject(R.id.second_layout)
    LinearLayout secondLayout;



    HouseSecondReAdapter secondAdapter;
    AllRentAdapter rentAdapter;
    AgentBean agent;
    SaleListApi houseListPresenter;
    RentListApi rentListPresenter;

    /**
     * Agent key from the user_code extra; every request and the follow toggle use it.
     */
    String userCode = "";
    List<SecondItemBean> secondHouses = new ArrayList<>();
    List<AllRentBean> rentHouses = new ArrayList<>();
    List<CustomerEvluateBean> evaluates = new ArrayList<>();


    /**
     * Local follow state; it picks which request the follow button sends and how the button is
     * styled.
     */
    boolean followed = false;
    /**
     * Optional type extra; only the value star matters, checked in onDestroy.
     */
    String type="";

    @Override
    public void initViews() {
        TitleBarHelper.setTitleText(this, "经纪人详情");
        userCode = getIntent().getExtras().getString("user_code");
         type =  getIntent().getExtras().getString("type");
        initRecyclerView();
        detailPresenter = new BrokerApi(getApplicationContext(), this);
        followPresenter = new ResetFollowRequest(getApplicationContext(), this);
        houseListPresenter = new SaleListApi(getApplicationContext(), this);
        rentListPresenter = new RentListApi(getApplicationContext(), this);
        // With an empty code no request is sent and the screen keeps its empty views.
        if (!TextUtils.isEmpty(userCode)) {
            detailPresenter.loadBrokerInfo(userCode);
            detailPresenter.addVisit(userCode);
            houseListPresenter.fetchSaleList(userCode, 0);
            rentListPresenter.fetchRentList(userCode, 0);
        }
    }

    private void bindAgent() {
        if(agent!=null) {
            UiUtils.logInfo("img:"+agent.getAvatar()+" d:"+ DateUtils.formatTimestamp(agent.getTime()));
            Glide.with(getApplicationContext()).load(agent.getAvatar()).placeholder(R.mipmap.ic_default_avatar).into(avatarImage);
            nameText.setText(agent.getName());
            areaText.setText(agent.getArea());
            introText.setText(agent.getGerenjieshao());
            // The label is the service number, with 转 and the agent's telephone appended when
            // there is one; without a telephone only the service number shows.
            String service = Constants.servicePhone;
            String phone = service;
            if(!TextUtils.isEmpty(agent.getTelephone())){
                phone = service + "转"+ agent.getTelephone();
            }
            phoneText.setText(phone);
            // Visit count and years in the trade share one two-line label.
            visitInfoText.setText("访问量：" + agent.getFangwenliang()
                    + "\n从业时间：" + agent.getCongye_time() + "年");
        }
    }
    @Event({R.id.call_phone,R.id.follow_agent,R.id.more_second,R.id.more_rent})
    private void OnClick(View view) {
        String userPhone = PrefsHelper.getInstance().getString(Constants.userPhoneKey);
        switch (view.getId()) {
            case R.id.more_second:
                // The list and call paths read agent: they do nothing until the profile has arrived.
                if (agent == null) break;
                startListActivity(agent.getName()+"的出售房源", Constants.codeThree, SecondHouseActivity.class);
                break;
            case R.id.more_rent:
                if (agent == null) break;
                startListActivity(agent.getName()+"的出租房源", Constants.codeTen, AllRentActivity.class);
                break;
            case R.id.follow_agent:
                // An empty stored phone means not logged in, so the tap opens login instead of
                // sending a request.
                if(TextUtils.isEmpty(userPhone)) { //如果未登录
                    startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                }else {
                    // followed picks the request: unfollow through followPresenter, follow through
                    // detailPresenter; followed itself changes only when a reply succeeds.
                    if(followed){
                        followPresenter.resetFollow(userCode);
                    }else{
                        detailPresenter.follow(userCode);
                    }
                }
                break;
            case R.id.call_phone:
                if (agent == null) break;
                if(!TextUtils.isEmpty(agent.getTelephone())){
                    UiUtils.callPhone(agent.getTelephone(), this);
                }else {
                    UiUtils.callPhone("", this);
                }
                break;
        }
    }

    /**
     * Callers check agent for null first, since the extras read the agent's user code; type tells
     * the target which list to show.
     */
    void startListActivity(String title, int type, Class targetActivity) {
        Intent intent = new Intent(getApplicationContext(), targetActivity);
        intent.putExtra("id", agent.getUser_code());
        intent.putExtra("page_title", title);
        intent.putExtra("page_type", type);
        startActivity(intent);
    }

    private void initRecyclerView() {
        // The sale and rent lists each get their own layout manager, since one layout manager can
        // serve only one RecyclerView.
        LinearLayoutManagerScrollview layoutManager = new LinearLayoutManagerScrollview(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        secondHouseRecycler.setLayoutManager(layoutManager);
        secondHouseRecycler.addItemDecoration(new RecycleViewDivider(
                this, LinearLayoutManager.HORIZONTAL, 1, getResources().getColor(R.color.divider_color), true, true));

        LinearLayoutManagerScrollview layoutManagerRent = new LinearLayoutManagerScrollview(this);
        layoutManagerRent.setOrientation(LinearLayoutManager.VERTICAL);
        rentRecycler.setLayoutManager(layoutManagerRent);
        rentRecycler.addItemDecoration(new RecycleViewDivider(
                this, LinearLayoutManager.HORIZONTAL, 1, getResources().getColor(R.color.divider_color), true, true));

        LinearLayoutManagerWrapper layoutManagerEvaluate = new LinearLayoutManagerWrapper(this);
            layoutManagerEvaluate.setOrientation(LinearLayoutManager.VERTICAL);
            evaluateRecycler.setLayoutManager(layoutManagerEvaluate);
    }

    @Override
    public void onAgentLoaded(String data) {
        UiUtils.logInfo("detail:" + data);
        // guanzhu equal to 1 marks the agent as followed; any other value leaves followed as it
        // was, false unless a follow already succeeded.
        agent = JSON.parseObject(data, AgentBean.class);
        if (agent.getGuanzhu() == 1){
            followed = true;
            refreshFollowState();
        }
        bindAgent();
    }

    /**
     * On failure agent stays null, so the call and more-list buttons do nothing.
     */
    @Override
    public void onAgentFailed(String error) {
        ToastUtils.show(error);
    }

    @Override
    public void onVisitAdded(String message) {
        UiUtils.logInfo("增加访问量成功：" + message);
    }

    @Override
    public void onVisitFailed(String error) {
        UiUtils.logInfo("增加访问量失败：" + error);
        ToastUtils.show("error:" + error);
    }

    @Override
    public void onFollowSuccess(String ret) {
        ToastUtils.show("关注成功");
        followed = true;
        refreshFollowState();
    }

    @Override
    public void onFollowFailed(String msg) {
        ToastUtils.show(msg);
    }

    @Override
    public void onRentListLoaded(String ret) {
        AllRentBeanData rentData = JSON.parseObject(ret, AllRentBeanData.class);
        // The reply's list replaces rentHouses; an empty list hides the whole rent section instead
        // of showing an empty recycler.
        rentHouses = rentData.getData();
        if(rentHouses.size()==0){
            rentLayout.setVisibility(View.GONE);
        }else {
        // A new adapter is built per reply; item taps read rentHouses by position to open that
        // listing's detail by its sn.
        rentAdapter = new AllRentAdapter(rentHouses, this, new OnViewPositionClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(getApplicationContext(), AllrentDetailActivity.class);
                intent.putExtra("sn", rentHouses.get(position).getSn());
                startActivity(intent);
            }
        });
        rentRecycler.setAdapter(rentAdapter); }
    }

    @Override
    public void onRentListFailed(String error) {
        ToastUtils.show(error);
    }

    @Override
    public void onSaleListLoaded(String ret) {
        SecondHouseBean secondHouseBean = JSON.parseObject(ret, SecondHouseBean.class);
        // Same pattern as the rent list: an empty list hides the sale section, otherwise a new
        // adapter opens the tapped house's detail by its sn.
        secondHouses = secondHouseBean.getData();
        if(secondHouses.size()==0){
            secondLayout.setVisibility(View.GONE);
        }else {
            secondAdapter = new HouseSecondReAdapter(secondHouses, this, new OnViewPositionClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    Intent intent = new Intent(getApplicationContext(), SecondHouseDetailActivity.class);
                    intent.putExtra("sn", secondHouses.get(position).getSn());
                    startActivity(intent);
                }
            });
            secondHouseRecycler.setAdapter(secondAdapter);
        }
    }

    @Override
    public void onSaleListFailed(String msg) {
        ToastUtils.show(msg);
    }

    /**
     * A ResponseListener success is handled as a completed unfollow: it clears followed and
     * restyles the button.
     */
    @Override
    public void onSuccess(String status) {
        ToastUtils.show("取消关注成功");
        followed = false;
        refreshFollowState();
    }

    @Override
    public void onFailure(String error) {
        ToastUtils.show(error);
    }
    /**
     * Orange text with the already-star icon when followed, black text with the plain star icon
     * otherwise.
     */
    void refreshFollowState(){
        Drawable drawable;
        if(followed) {
            followText.setTextColor(getResources().getColor(R.color.orange_text));
            drawable = getResources().getDrawable(R.mipmap.map_already_star);
        }else {
            followText.setTextColor(getResources().getColor(R.color.black_text));
            drawable = getResources().getDrawable(R.mipmap.map_star);
        }
        // 这一步必须要做,否则不会显示.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        // setCompoundDrawables draws with the bounds already on the drawable, which is why they
        // are set above; the icon goes in the top slot, above the text.
        followText.setCompoundDrawables(null, drawable, null, null);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only a screen opened with type star that ends unfollowed posts the event; the position
        // extra defaults to 0 when absent.
        if (!TextUtils.isEmpty(type)) {
            if(type.equals("star")&&!followed){
                StarEvent event = new StarEvent();
                event.setPosition(getIntent().getIntExtra("position", 0));
                org.greenrobot.eventbus.EventBus.getDefault().post(event);
            }
        }
    }
}
