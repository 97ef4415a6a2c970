/*
 * Sends one request that drops a user's follow of an estate and turns the reply into a call on the
 * ResponseListener given at construction. cancelFollow builds a form with the estate id and the
 * stored user id and posts it. The anonymous callback then checks that the body is JSON, parses it
 * to BaseBean, and picks onSuccess or onFailure by the reply code.
 */
package com.dalnezo.house.net;

import android.content.Context;

import com.dalnezo.house.callback.ResponseListener;
import com.dalnezo.house.entities.BaseBean;
import com.dalnezo.house.util.Constants;
import com.dalnezo.house.util.PrefsHelper;
import com.dalnezo.house.util.UiUtils;
import com.alibaba.fastjson.JSON;

import org.xutils.common.Callback;
import org.xutils.common.Callback.CancelledException;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class EstateFollowApi {

    private Context context;

    ResponseListener callback;
    public EstateFollowApi(Context context, ResponseListener callback) {
        this.context = context;
        this.callback = callback;
    }



    public void cancelFollow(String sn){
        UiUtils.logInfo(  " sn:" + sn + " url:http://www.house-app.example/app/xiaoqu/resetguanzhu");
        RequestParams params = new RequestParams("http://www.house-app.example/app/xiaoqu/resetguanzhu");
        // The sn argument is sent under the form key "id", and the int user id is turned into text
        // by appending "".
        params.addBodyParameter("id", sn);
        params.addBodyParameter("user_id", PrefsHelper.getInstance().getInt(Constants.userIdKey) + "");
        x.http().post(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                UiUtils.logInfo("取消关注：请求成功" + result);

                // Checked first so that a non-JSON body goes to onFailure with a fixed message
                // instead of reaching the parser.
                if (UiUtils.isJsonString(result)) {

                    BaseBean baseBean = JSON.parseObject(result, BaseBean.class);
                    // A null parse result calls neither listener method.
                    if (baseBean != null) {
                        if (baseBean.getCode() == Constants.successCode) {
                            callback.onSuccess(baseBean.getMsg());
                        } else {
                            callback.onFailure(baseBean.getMsg());
                        }
                    }
                } else {
                    callback.onFailure("不是json格式");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                UiUtils.logInfo("请求失败");
                // ex.getMessage() may be null, and string concatenation then ends the text in
                // "null".
                callback.onFailure("请求失败:" + ex.getMessage());
            }

            // Cancellation and finish call neither listener method.
            @Override
            public void onCancelled(CancelledException cex) {


            }

            @Override
            public void onFinished() {

            }
        });
    }
}
