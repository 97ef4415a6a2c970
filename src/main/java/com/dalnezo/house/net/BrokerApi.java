/*
 * Sends broker-related POST requests through the xUtils HTTP client and reports each outcome to
 * the one AgentDetailView given to the constructor. Each public method builds a RequestParams with
 * form body fields, posts it asynchronously and returns at once. The result arrives later in an
 * anonymous CommonCallback. That callback checks the reply is JSON, parses it with fastjson,
 * compares its code with Constants.successCode, and calls the matching success or failure method
 * on the listener. Requests that carry user_id read it from PrefsHelper at call time, so they send
 * whatever id is stored at that moment.
 */
package com.dalnezo.house.net;

import android.content.Context;

import com.dalnezo.house.callback.AgentDetailView;
import com.dalnezo.house.entities.BaseBean;
import com.dalnezo.house.entities.BaseDataBean;
import com.dalnezo.house.util.Constants;
import com.dalnezo.house.util.PrefsHelper;
import com.dalnezo.house.util.UiUtils;
import com.alibaba.fastjson.JSON;

import org.xutils.common.Callback.CancelledException;
import org.xutils.http.RequestParams;

public class BrokerApi {
    private Context context;
    /**
     * Receives every result of this class. It is set only in the constructor and dereferenced
     * without a null check, so a null listener throws when a response arrives.
     */
    AgentDetailView listener;

    public BrokerApi(Context context, AgentDetailView listener) {
        this.context = context;
        this.listener = listener;
    }

    //经纪人详情
    public void loadBrokerInfo(String userCode) {
        UiUtils.logInfo("user_code:" + userCode + " url:http://www.housing.example/app/jjr/jjrinfo");
        RequestParams params = new RequestParams("http://www.housing.example/app/jjr/jjrinfo");
        params.addBodyParameter("user_code", userCode);
        // The stored int id is read fresh on each call and turned into body text by concatenation;
        // for example, 42 becomes "42".
        params.addBodyParameter("user_id", "" + PrefsHelper.getInstance().getInt(Constants.userIdKey));
        org.xutils.x.http().post(params, new org.xutils.common.Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                UiUtils.logInfo("请求成功经纪人详情" + result);
                // A non-JSON body goes to onAgentFailed with a fixed message. A JSON body that
                // fastjson parses to null reaches neither listener method.
                if (UiUtils.isJsonString(result)) {
                    BaseDataBean bean = JSON.parseObject(result, BaseDataBean.class);
                    if (bean != null) {
                        if (bean.getCode() == Constants.successCode) {
                            // Only the data part of the BaseDataBean envelope is passed on; the
                            // code and message are not.
                            listener.onAgentLoaded(bean.getData());
                        } else {
                            listener.onAgentFailed(bean.getMsg());
                        }
                    }
                } else {
                    listener.onAgentFailed("不是json格式");
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                UiUtils.logInfo("请求失败");
                // Network and server errors give a fixed message, and the Throwable's text is
                // dropped, unlike in follow.
                listener.onAgentFailed("请求失败");
            }

            // Cancellation and completion are ignored, so a cancelled request reports nothing to
            // the listener.
            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    //增加访问量
    public void addVisit(String userCode) {
        UiUtils.logInfo("user_code:" + userCode + " url:http://www.housing.example/app/jjr/AddfwlByUserCode");
        RequestParams params = new RequestParams("http://www.housing.example/app/jjr/AddfwlByUserCode");
        params.addBodyParameter("user_code", userCode);
        org.xutils.x.http().post(params, new org.xutils.common.Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                UiUtils.logInfo("增加访问量：" + result);
                if (UiUtils.isJsonString(result)) {
                    //string转对象
                    BaseBean bean = JSON.parseObject(result, BaseBean.class);
                    if (bean != null) {
                        if (bean.getCode() == Constants.successCode) {
                            // On success the server's message is passed, not data, because the
                            // reply is parsed only as a BaseBean.
                            listener.onVisitAdded(bean.getMsg());
                        } else {
                            listener.onVisitFailed(bean.getMsg());
                        }
                    }
                } else {
                    listener.onVisitFailed("不是json格式");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                UiUtils.logInfo("请求失败");
                listener.onVisitFailed("请求失败");
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    //关注
    public void follow(String jjrCode) {
        UiUtils.logInfo(" jjr_code:" + jjrCode + " url:http://www.housing.example/app/jjr/guanzhu");
        RequestParams params = new RequestParams("http://www.housing.example/app/jjr/guanzhu");
        // The broker is identified by the jjr_code field here, while loadBrokerInfo and addVisit
        // send user_code.
        params.addBodyParameter("jjr_code", jjrCode);
        params.addBodyParameter("user_id", "" + PrefsHelper.getInstance().getInt(Constants.userIdKey));
        org.xutils.x.http().post(params, new org.xutils.common.Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                UiUtils.logInfo("关注：请求成功" + result);
                if (UiUtils.isJsonString(result)) {
                    //string转对象
                    BaseBean bean = JSON.parseObject(result, BaseBean.class);
                    if (bean != null) {
                        if (bean.getCode() == Constants.successCode) {
                            listener.onFollowSuccess(bean.getMsg());
                        } else {
                            listener.onFollowFailed(bean.getMsg());
                        }
                    }
                } else {
                    listener.onFollowFailed("不是json格式");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                UiUtils.logInfo("请求失败");
                // ex.getMessage() may be null; string concatenation then yields a message ending
                // in "null".
                listener.onFollowFailed("请求失败:" + ex.getMessage());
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
