/*
 * Loads and deletes the current user's comparison entries by POSTing to the server. The user id is
 * read from PrefsHelper on each call rather than stored. CompareListCallback and
 * DeleteCompareCallback handle the responses and report through the shared listener field.
 */
package com.dalnezo.house.net;

import android.content.Context;

import com.dalnezo.house.callback.CompareView;
import com.dalnezo.house.util.Constants;
import com.dalnezo.house.util.PrefsHelper;
import com.dalnezo.house.util.UiUtils;

import org.xutils.http.RequestParams;
import org.xutils.x;

public class CompareApi {
    CompareView listener;
    private Context context;

    public CompareApi(Context context, CompareView listener) {
        this.context = context;
        this.listener = listener;
    }

    public void fetchCompareList() {
        UiUtils.logInfo("getCompareList: url:http://www.house-api.example/app/duibi/ershoufang");

        RequestParams params = new RequestParams("http://www.house-api.example/app/duibi/ershoufang");
        // Concatenation turns the stored int id into the string a form body parameter needs.
        // Whatever getInt returns when no id is stored is sent as is.
        params.addBodyParameter("user_id", PrefsHelper.getInstance().getInt(Constants.userIdKey)+"");

        x.http().post(params, new CompareListCallback(this));
    }

    public void deleteCompare(String sn) {
        UiUtils.logInfo(" sn:" + sn + " url:http://www.house-api.example/app/duibi/delcompare");

        RequestParams params = new RequestParams("http://www.house-api.example/app/duibi/delcompare");
        params.addBodyParameter("sn", sn);
        params.addBodyParameter("user_id", PrefsHelper.getInstance().getInt(Constants.userIdKey)+"");
        // The sn also goes to the callback, so the success report can tell the listener which
        // entry was removed.
        x.http().post(params, new DeleteCompareCallback(this, sn));
    }

}
