/*
 * Fetches a user's profile by the value in the phone field with an xUtils POST and reports to a
 * ResponseListener. A JSON reply whose code equals Constants.successCode yields its parsed data
 * part. Other codes, non-JSON text and network errors become failure messages.
 */
package com.dalnezo.house.net;

import android.content.Context;

import com.dalnezo.house.callback.ResponseListener;
import com.dalnezo.house.entities.BaseDataBean;
import com.dalnezo.house.util.Constants;
import com.dalnezo.house.util.UiUtils;
import com.alibaba.fastjson.JSON;

import org.xutils.common.Callback.CancelledException;
import org.xutils.http.RequestParams;

public class UserApi {
    private Context context;
    ResponseListener listener;

    public UserApi(Context context, ResponseListener listener) {
        this.context = context;
        this.listener = listener;
    }

    //用户信息
    public void loadUserInfo(String phone) {
        // Unlike the other requests in these classes, this one is not logged before sending, and
        // phone is its only body field.
        RequestParams params = new RequestParams("http://www.housing.example/app/user/userinfo");
        params.addBodyParameter("phone", phone);
        org.xutils.x.http().post(params, new org.xutils.common.Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                UiUtils.logInfo("请求成功用户信息" + result);
                if (UiUtils.isJsonString(result)) {
                    BaseDataBean bean = JSON.parseObject(result, BaseDataBean.class);
                    // A JSON body that parses to null calls neither onSuccess nor onFailure.
                    if (bean != null) {
                        if (bean.getCode() == Constants.successCode) {
                            // onSuccess receives the data object from the BaseDataBean, not the
                            // raw response string.
                            listener.onSuccess(bean.getData());
                        } else {
                            listener.onFailure(bean.getMsg());
                        }
                    }
                } else {
                    listener.onFailure("不是json格式");
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                UiUtils.logInfo("请求失败");
                // The error's own text is dropped. A cancelled request calls nothing, because
                // onCancelled is empty.
                listener.onFailure("请求失败");
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

}
