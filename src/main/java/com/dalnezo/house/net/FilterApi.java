/*
 * Requests the filter option list with no body parameters and routes the response through
 * FilterListCallback to the listener field.
 */
package com.dalnezo.house.net;

import android.content.Context;

import com.dalnezo.house.callback.FilterView;

import org.xutils.http.RequestParams;
import org.xutils.x;

public class FilterApi {
    FilterView listener;
    private Context context;

    public FilterApi(Context context, FilterView listener) {
        this.context = context;
        this.listener = listener;
    }

    public void fetchFilterList() {
        RequestParams params = new RequestParams("http://www.house-api.example/app/Shaixuan/getsxlist");

        x.http().post(params, new FilterListCallback(this));
    }
}
