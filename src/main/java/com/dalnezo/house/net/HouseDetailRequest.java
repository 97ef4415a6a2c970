/*
 * Posts an id to a fixed detail endpoint through xUtils and reports the outcome to the
 * ResponseListener given at construction. The reply must be JSON that parses into BaseDataBean.
 * When its code equals Constants.successCode, its data goes to onSuccess. Otherwise onFailure
 * receives the server message, a non-JSON notice, or the network error text.
 */
package com.dalnezo.house.net;

import android.content.Context;

import com.dalnezo.house.callback.ResponseListener;
import com.dalnezo.house.entities.BaseDataBean;
import com.dalnezo.house.util.Constants;
import com.dalnezo.house.util.UiUtils;
import com.alibaba.fastjson.JSON;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class HouseDetailRequest {

    private Context context;
    /**
     * Receives every outcome of loadDetail, and is called from the xUtils callback rather than
     * from loadDetail itself.
     */
    ResponseListener callback;

    public HouseDetailRequest(Context context, ResponseListener callback) {
        this.context = context;
        this.callback = callback;
    }

    public void loadDetail(String id) {

        final String url = "http://www.house-app.example/app/xinfang/huxing_detail";
        UiUtils.logInfo(" id:" + id +" url:" + url);

        RequestParams params = new RequestParams(url);
        // The id travels as a form body parameter of the POST, not in the URL.
        params.addBodyParameter("id", id);

        // x.http().post is asynchronous, so loadDetail returns before either listener method runs.
        x.http().post(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                UiUtils.logInfo("请求成功" + result);
                // Text that is not JSON is rejected here and never reaches the parser.
                if (UiUtils.isJsonString(result)) {
                    BaseDataBean responseBean = JSON.parseObject(result, BaseDataBean.class);
                    if (responseBean != null) {
                        // Only a code equal to Constants.successCode counts as success. Any other
                        // code forwards the server's message as a failure.
                        if (responseBean.getCode() == Constants.successCode) {

                            callback.onSuccess(responseBean.getData());

                        } else {
                            callback.onFailure(responseBean.getMsg());
                        }
                    }
                } else {
                    callback.onFailure("不是json格式");
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                UiUtils.logInfo("请求失败");
                // Connection or HTTP errors reach the listener with the exception message appended
                // after the prefix.
                callback.onFailure("请求失败:" + ex.getMessage());
            }

            // Cancellation and completion do nothing, so a cancelled request notifies no listener.
            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });


    }
}
