/*
 * Sends a cancel-follow POST for one second-hand listing and hands the reply to
 * CancelFollowCallback, which reports through the ResponseListener kept here.
 */
package com.dalnezo.house.net;

import android.content.Context;

import com.dalnezo.house.callback.ResponseListener;
import com.dalnezo.house.util.Constants;
import com.dalnezo.house.util.PrefsHelper;
import com.dalnezo.house.util.UiUtils;

import org.xutils.http.RequestParams;
import org.xutils.x;

public class FollowApi {
    private Context context;

    /**
     * This field is package-private so the callback class in this package can reach it.
     */
    ResponseListener callback;

    public FollowApi(Context context, ResponseListener callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * 取消关注二手房
     */
    public void cancelFollow(String sn) {
        final String url = "http://api.homes.example/app/ershoufang/resetguanzhu";
        UiUtils.logInfo(" sn:" + sn + " url:" + url);
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("sn", sn);
        // The user id is read from stored preferences at call time and sent as its decimal string
        // form.
        params.addBodyParameter("user_id", PrefsHelper.getInstance().getInt(Constants.userIdKey) + "");
        x.http().post(params, new CancelFollowCallback(this));
    }
}
