/*
 * Fetches the app menu with a POST that has no parameters. MenuCallback reports the result through
 * the shared ResponseListener field.
 */
package com.dalnezo.house.net;

import android.content.Context;

import com.dalnezo.house.callback.ResponseListener;

import org.xutils.http.RequestParams;
import org.xutils.x;

public class MenuApi {
    ResponseListener listener;
    private Context context;

    public MenuApi(Context context, ResponseListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void fetchMenu(){
        RequestParams params = new RequestParams("http://www.house-api.example/app/Appmenu/GetAppmenu");

        x.http().post(params, new MenuCallback(this));
    }
}
