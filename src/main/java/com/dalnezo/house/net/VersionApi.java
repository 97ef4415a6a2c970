/*
 * Checks for an app update by POSTing a fixed type value. VersionCallback passes the outcome to
 * the listener field.
 */
package com.dalnezo.house.net;

import android.content.Context;

import com.dalnezo.house.callback.ResponseListener;

import org.xutils.http.RequestParams;
import org.xutils.x;

public class VersionApi {
    ResponseListener listener;
    private Context context;

    public VersionApi(Context context, ResponseListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void checkVersion(){
        RequestParams params = new RequestParams("http://www.house-api.example/app/version/index");
        params.addBodyParameter("type", "2");
        x.http().post(params, new VersionCallback(this));
    }

}
