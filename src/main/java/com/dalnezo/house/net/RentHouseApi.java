/*
 * Issues four rental-detail requests as xUtils POSTs: detail, related community, recommended and
 * follow. Each request has its own callback class, and all of them report into the single
 * RentDetailView held here. The calls are asynchronous and nothing orders them, so replies may
 * arrive in any order; each maps to its own pair of view methods.
 */
package com.dalnezo.house.net;

import android.content.Context;

import com.dalnezo.house.callback.RentDetailView;
import com.dalnezo.house.util.Constants;
import com.dalnezo.house.util.PrefsHelper;
import com.dalnezo.house.util.UiUtils;

import org.xutils.http.RequestParams;
import org.xutils.x;

public class RentHouseApi {
    private Context context;

    /**
     * This view is shared by all four callbacks, which read it when their reply arrives.
     */
    RentDetailView callback;

    public RentHouseApi(Context context, RentDetailView callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * 获取租房详情
     */
    public void loadDetail(String sn) {
        String url = "http://api.homes.example/app/zufang/getzfDetail";
        UiUtils.logInfo(" sn:" + sn + " url:" + url);
        RequestParams params = new RequestParams(url);
        // The detail endpoint takes the key under the name id, while toggleFollow sends its
        // argument as sn.
        params.addBodyParameter("id", sn);
        // The detail and follow requests send the stored user id; the two list requests do not.
        params.addBodyParameter("user_id", PrefsHelper.getInstance().getInt(Constants.userIdKey) + "");
        x.http().post(params, new RentDetailCallback(this));
    }

    /**
     * 获取相关小区
     */
    public void loadCommunityHouses(String sn) {
        String url = "http://api.homes.example/app/zufang/getxiaoqu";
        UiUtils.logInfo(" sn:" + sn + " url:" + url);
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("id", sn);
        // This always asks for page 0, because the method has no paging argument.
        params.addBodyParameter("page", "0");
        x.http().post(params, new RentCommunityCallback(this));
    }

    /**
     * 获取猜你喜欢
     */
    public void loadRecommended(String sn) {
        String url = "http://api.homes.example/app/zufang/tuijian";
        UiUtils.logInfo(" sn:" + sn + " url:" + url);
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("id", sn);
        // Like the community request, this is fixed to page 0.
        params.addBodyParameter("page", "0");
        x.http().post(params, new RentRecommendCallback(this));
    }

    /**
     * 关注租房
     */
    public void toggleFollow(String sn) {
        String url = "http://api.homes.example/app/zufang/guanzhu";
        UiUtils.logInfo(" sn:" + sn + " url:" + url);
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("sn", sn);
        params.addBodyParameter("user_id", PrefsHelper.getInstance().getInt(Constants.userIdKey) + "");
        x.http().post(params, new ToggleFollowCallback(this));
    }
}
