/*
 * Requests one page of an agent's sale listings, identified by user code. SaleListCallback passes
 * the result to SaleListView.
 */
package com.dalnezo.house.net;

import android.content.Context;

import com.dalnezo.house.callback.SaleListView;
import com.dalnezo.house.util.UiUtils;

import org.xutils.http.RequestParams;
import org.xutils.x;

public class SaleListApi {
    private Context context;
    SaleListView listener;

    public SaleListApi(Context context, SaleListView listener) {
        this.context = context;
        this.listener = listener;
    }

    public void fetchSaleList(String usercode, int page) {
        UiUtils.logInfo("usercode:" + usercode + " url:http://www.house-api.example/app/jjr/GetChushouByUserCode");

        RequestParams params = new RequestParams("http://www.house-api.example/app/jjr/GetChushouByUserCode");
        params.addBodyParameter("user_code", usercode);
        // The page is sent as a decimal string with no range check here, so the caller decides
        // where numbering starts.
        params.addBodyParameter("page", page + "");

        x.http().post(params, new SaleListCallback(this));
    }

}
