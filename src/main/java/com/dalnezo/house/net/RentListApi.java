/*
 * Requests one page of an agent's rental listings, identified by user code. RentListCallback
 * passes the result to RentListView.
 */
package com.dalnezo.house.net;

import android.content.Context;

import com.dalnezo.house.callback.RentListView;
import com.dalnezo.house.util.UiUtils;

import org.xutils.http.RequestParams;
import org.xutils.x;

public class RentListApi {
    private Context context;
    RentListView listener;

    public RentListApi(Context context, RentListView listener) {
        this.context = context;
        this.listener = listener;
    }

    public void fetchRentList(String usercode, int page) {
        UiUtils.logInfo("usercode:" + usercode + " url:http://www.house-api.example/app/jjr/GetChuzuByUserCode");

        RequestParams params = new RequestParams("http://www.house-api.example/app/jjr/GetChuzuByUserCode");
        params.addBodyParameter("user_code", usercode);
        // The page is sent as a decimal string with no range check here, so the caller decides
        // where numbering starts.
        params.addBodyParameter("page", page + "");

        x.http().post(params, new RentListCallback(this));
    }

}
