/*
 * Posts a reset-follow request for the given jjr_code, together with the stored user id, through
 * xUtils. The response is checked as JSON, parsed into BaseBean, and its code compared with
 * Constants.successCode. On both success and an error code only the server's msg text reaches the
 * ResponseListener, and transport errors forward the exception message.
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

public class ResetFollowRequest {

    private Context context;

    public ResetFollowRequest(Context context, ResponseListener listener) {
        this.context = context;
        this.listener = listener;
    }

    ResponseListener listener;

    public void resetFollow(String jjr_code) {
        UiUtils.logInfo(" jjr_code:" + jjr_code + " url:http://www.listings.example/app/jjr/resetguanzhu");
        RequestParams requestParams = new RequestParams("http://www.listings.example/app/jjr/resetguanzhu");
        //添加请求参数
        requestParams.addBodyParameter("jjr_code", jjr_code );
        // user_id is read from PrefsHelper when the request is built, so the request carries
        // whichever id is stored at that moment, sent as its decimal text.
        requestParams.addBodyParameter("user_id", "" + PrefsHelper.getInstance().getInt(Constants.userIdKey));

        x.http().post(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onError(Throwable throwable, boolean isOnCallback) {
                UiUtils.logInfo("请求失败");
                // Transport errors share onFailure with server error codes, so the receiver can
                // tell them apart only by the message text.
                listener.onFailure("请求失败:" + throwable.getMessage());
            }

            @Override
            public void onFinished() {
            }

            // 当请求成功的时候回调方法
            @Override
            public void onSuccess(String result) {
                UiUtils.logInfo("取消关注：请求成功" + result);
                //判断是否是json格式
                if (UiUtils.isJsonString(result)) {
                    //JSON解析
                    BaseBean baseBean = JSON.parseObject(result, BaseBean.class);
                    if (baseBean != null) {
                        // Unlike the list fetches, success forwards only msg, so the receiver gets
                        // a server message, not the response body.
                        if (baseBean.getCode() == Constants.successCode) {
                            //请求成功
                            listener.onSuccess(baseBean.getMsg());
                        } else {
                            //收到错误码 请求失败
                            listener.onFailure(baseBean.getMsg());
                        }
                    }
                } else {
                    listener.onFailure("不是json格式");
                }
            }
        });
    }
}
