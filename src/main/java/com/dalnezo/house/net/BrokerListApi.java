/*
 * Posts a paged, filtered broker list query with the xUtils HTTP client and hands the reply to a
 * ResponseListener. The reply is parsed as a BaseBean only to read its code. On success the raw
 * JSON string is forwarded, so the listener parses the list itself.
 */
package com.dalnezo.house.net;

import android.content.Context;

import com.dalnezo.house.callback.ResponseListener;
import com.dalnezo.house.entities.BaseBean;
import com.dalnezo.house.util.Constants;
import com.dalnezo.house.util.UiUtils;
import com.alibaba.fastjson.JSON;

import org.xutils.common.Callback.CancelledException;
import org.xutils.http.RequestParams;

public class BrokerListApi {
    private Context context;
    ResponseListener listener;

    public BrokerListApi(Context context, ResponseListener listener) {
        this.context = context;
        this.listener = listener;
    }

    //经纪人列表
    public void loadBrokers(int index, String userName, String areaName) {
        UiUtils.logInfo("userName:" + userName + " areaName:" + areaName + " pageNumber:" + index + " url:http://www.housing.example/app/jjr/jjr_list");
        RequestParams params = new RequestParams("http://www.housing.example/app/jjr/jjr_list");
        // The page index is sent as text, so 2 becomes "2". userName and areaName go into the name
        // and area fields exactly as given.
        params.addBodyParameter("page", "" + index);
        params.addBodyParameter("area", areaName);
        params.addBodyParameter("name", userName);
        org.xutils.x.http().post(params, new org.xutils.common.Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                UiUtils.logInfo("请求成功经纪人" + result);
                if (UiUtils.isJsonString(result)) {
                    BaseBean bean = JSON.parseObject(result, BaseBean.class);
                    if (bean != null) {
                        // Any code other than Constants.successCode sends the server's message to
                        // onFailure. A JSON body that parses to null calls neither method.
                        if (bean.getCode() == Constants.successCode) {
                            // The whole response text is passed, not a parsed object.
                            listener.onSuccess(result);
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
                // Errors give a fixed message without the exception text. The empty onCancelled
                // means a cancelled request calls nothing.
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
