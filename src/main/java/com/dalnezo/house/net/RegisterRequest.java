/*
 * Sends the two registration steps to the server with xUtils: requestVerifyCode asks for a code
 * for a mobile number, and register submits that number with the code and a password. Both post
 * form body parameters asynchronously and hand the outcome to the RegisterView given at
 * construction. A response is parsed with fastjson into BaseBean only after UiUtils.isJsonString
 * accepts it. A code equal to Constants.successCode counts as success, and any other code sends
 * the server's msg to onRegisterError, which also receives transport errors and non-JSON text.
 */
package com.dalnezo.house.net;

import android.content.Context;

import com.dalnezo.house.callback.RegisterView;
import com.dalnezo.house.entities.BaseBean;
import com.dalnezo.house.util.Constants;
import com.dalnezo.house.util.UiUtils;
import com.alibaba.fastjson.JSON;

import org.xutils.common.Callback;
import org.xutils.common.Callback.CancelledException;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class RegisterRequest {

    private Context context;

    /**
     * listener is stored here and called from the HTTP callbacks without a null check, so it must
     * be non-null before any request is made.
     */
    public RegisterRequest(Context context, RegisterView listener) {
        this.context = context;
        this.listener = listener;
    }

    RegisterView listener;

    public void requestVerifyCode(String mobile) {
        RequestParams requestParams = new RequestParams("http://www.listings.example/app/user/getYzCode");
        //添加请求参数
        requestParams.addBodyParameter("mobile", mobile);
        // type is sent as the fixed string "1" on every code request made by this class.
        requestParams.addBodyParameter("type", "1");

        x.http().post(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onError(Throwable throwable, boolean isOnCallback) {
                UiUtils.logInfo("请求失败");
                // Network or transport failures arrive here, and the throwable's message is
                // appended to the prefix so the view sees the cause.
                listener.onRegisterError("请求失败:" + throwable.getMessage());
            }

            @Override
            public void onFinished() {
            }

            // 当请求成功的时候回调方法
            @Override
            public void onSuccess(String result) {
                UiUtils.logInfo("banner 请求成功" + result);
                //判断是否是json格式
                if (UiUtils.isJsonString(result)) {
                    //JSON解析
                    BaseBean baseBean = JSON.parseObject(result, BaseBean.class);
                    if (baseBean != null) {
                        // On success the whole raw JSON string is passed to onCodeSent rather than
                        // the parsed bean, so any fields beyond code and msg must be read from it
                        // by the receiver.
                        if (baseBean.getCode() == Constants.successCode) {
                            //请求成功
                            listener.onCodeSent(result);
                        } else {
                            //收到错误码 请求失败
                            listener.onRegisterError(baseBean.getMsg());
                        }
                    }
                } else {
                    // Text that is not JSON is reported as a failure and never handed to the
                    // parser.
                    listener.onRegisterError("不是json格式");
                }
            }
        });
    }

    public void register(String mobile, String yzm, String password) {
        RequestParams requestParams = new RequestParams("https://www.listings.example/app/user/register");
        //添加请求参数
        requestParams.addBodyParameter("mobile", mobile);
        requestParams.addBodyParameter("yzm", yzm);
        requestParams.addBodyParameter("password", password);
        // confirm_password is filled from the same argument as password, so callers pass the
        // password once and the two fields always match.
        requestParams.addBodyParameter("confirm_password", password);

        x.http().post(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onError(Throwable throwable, boolean isOnCallback) {
                UiUtils.logInfo("请求失败");
                listener.onRegisterError("请求失败:" + throwable.getMessage());
            }

            @Override
            public void onFinished() {
            }

            // 当请求成功的时候回调方法
            @Override
            public void onSuccess(String result) {
                UiUtils.logInfo("banner 请求成功" + result);
                //判断是否是json格式
                if (UiUtils.isJsonString(result)) {
                    //JSON解析
                    BaseBean baseBean = JSON.parseObject(result, BaseBean.class);
                    if (baseBean != null) {
                        // As with the code request, success hands the raw response string to
                        // onRegisterSuccess, while an error code forwards only msg.
                        if (baseBean.getCode() == Constants.successCode) {
                            //请求成功
                            listener.onRegisterSuccess(result);
                        } else {
                            //收到错误码 请求失败
                            listener.onRegisterError(baseBean.getMsg());
                        }
                    }
                } else {
                    listener.onRegisterError("不是json格式");
                }
            }
        });
    }
}
