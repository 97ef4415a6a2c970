/*
 * Builds the paged entrusted-houses request from the caller's page and type plus the user id and
 * phone stored in preferences. It posts the request asynchronously with an EntrustCallback, which
 * reports back to the listener given here.
 */
package com.dalnezo.house.net;

import android.content.Context;

import com.dalnezo.house.callback.ResponseListener;
import com.dalnezo.house.util.Constants;
import com.dalnezo.house.util.PrefsHelper;

import org.xutils.http.RequestParams;
import org.xutils.x;

public class EntrustService {

    private Context context;
    ResponseListener callback;

    public EntrustService(Context context, ResponseListener callback){
        this.context = context;
        this.callback = callback;
    }

    // 我的委托
    public void loadEntrustedHouses(int page, String type){
        RequestParams params = new RequestParams("https://www.house-app.example/app/rentsell/index");
        // The stored int id is turned into text by concatenation, so 42 becomes "42"; page is
        // converted the same way.
        params.addBodyParameter("user_id",PrefsHelper.getInstance().getInt(Constants.userIdKey)+"");
        params.addBodyParameter("type",type);
        params.addBodyParameter("page",page+"");
        params.addBodyParameter("phone", PrefsHelper.getInstance().getString(Constants.userPhoneKey));
        x.http().post(params, new EntrustCallback(this));
    }
}
