package com.dalnezo.house.net;

import android.content.Context;

import com.dalnezo.house.callback.LoginView;

import org.xutils.http.RequestParams;
import org.xutils.x;

public class FilterApi {
    LoginView listener;
    private Context context;

    public FilterApi(Context context, LoginView listener) {
        this.context = context;
        this.listener = listener;
    }

    public void fetchFilterList() {
        RequestParams params = new RequestParams("http://www.house-api.example/app/Shaixuan/getsxlist");

        x.http().post(params, new FilterListCallback(this));
    }
}
