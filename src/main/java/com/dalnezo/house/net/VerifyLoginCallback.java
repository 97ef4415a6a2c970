/*
 * Interprets the verification-code login response for the LoginView. The body is parsed as
 * BaseDataBean and, on the success code, only its data part goes to onCodeLoginSuccess; a failing
 * code, non-JSON text or transport error goes to onLoginError.
 */
package com.dalnezo.house.net;

import com.dalnezo.house.entities.BaseDataBean;
import com.dalnezo.house.util.Constants;
import com.dalnezo.house.util.UiUtils;
import com.alibaba.fastjson.JSON;

import org.xutils.common.Callback;

class VerifyLoginCallback implements Callback.CommonCallback<String>{

    final UserAuthService userAuthService;

    VerifyLoginCallback(UserAuthService userAuthService){
        this.userAuthService = userAuthService;
    }

    @Override
    public void onSuccess(String result) {
        UiUtils.logInfo("验证码登录 请求成功" +result);
        if(UiUtils.isJsonString(result)){
            BaseDataBean baseBean = JSON.parseObject(result,BaseDataBean.class);
            // A null parse result leaves the view without any login callback.
            if(baseBean != null){
                if(baseBean.getCode() == Constants.successCode){
                    userAuthService.callback.onCodeLoginSuccess(baseBean.getData());
                }else {
                    userAuthService.callback.onLoginError(baseBean.getMsg());
                }
            }
        }else {
            userAuthService.callback.onLoginError("不是json格式");
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        UiUtils.logInfo("请求失败");
        userAuthService.callback.onLoginError("请求失败:" + ex.getMessage());
    }

    /**
     * Cancellation is not forwarded to onLoginError, so a cancelled login gets no answer.
     */
    @Override
    public void onCancelled(Callback.CancelledException cex) {

    }

    @Override
    public void onFinished() {

    }
}
