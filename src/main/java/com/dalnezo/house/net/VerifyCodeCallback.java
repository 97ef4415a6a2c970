/*
 * Handles the verification-code response for two callers: UserAuthService in the login flow and
 * AccountApi in the password-recovery flow. Each constructor sets exactly one of the two final
 * fields. Every handler checks owner first: a non-null owner means the account flow, otherwise
 * userAuthService is used. Both paths run the same JSON check and success-code comparison but
 * report to different listener methods.
 */
package com.dalnezo.house.net;

import com.dalnezo.house.entities.BaseBean;
import com.dalnezo.house.util.Constants;
import com.dalnezo.house.util.UiUtils;
import com.alibaba.fastjson.JSON;

import org.xutils.common.Callback;

class VerifyCodeCallback implements Callback.CommonCallback<String>{

    /**
     * Null when the callback is built for AccountApi.
     */
    final UserAuthService userAuthService;
    final AccountApi owner;

    /**
     * For the login flow; owner stays null, so the handlers take the userAuthService path.
     */
    VerifyCodeCallback(UserAuthService userAuthService){
        this.userAuthService = userAuthService;
        this.owner = null;
    }

    VerifyCodeCallback(AccountApi owner) {
        this.userAuthService = null;
        this.owner = owner;
    }

    @Override
    public void onSuccess(String result) {
        // Checking owner before anything else keeps the account path away from userAuthService,
        // which is null in that case.
        if (owner != null) {
            onAccountSuccess(result);
            return;
        }
        UiUtils.logInfo("验证码 请求成功" +result);
        if(UiUtils.isJsonString(result)){
            BaseBean baseBean = JSON.parseObject(result,BaseBean.class);
            if(baseBean != null){
                if(baseBean.getCode() == Constants.successCode){
                    // On success the login path forwards only the server message.
                    userAuthService.callback.onCodeSent(baseBean.getMsg());
                }else {
                    userAuthService.callback.onLoginError(baseBean.getMsg());
                }
            }
        }else {
            userAuthService.callback.onLoginError("不是json格式");
        }
    }

    private void onAccountSuccess(String response) {
        UiUtils.logInfo("忘记密码 请求成功" + response);

        if (UiUtils.isJsonString(response)) {
            BaseBean bean = JSON.parseObject(response, BaseBean.class);
            if (bean != null) {
                if (bean.getCode() == Constants.successCode) {
                    // The account path forwards the whole raw response, unlike the login path,
                    // which sends only the message.
                    owner.listener.onCodeSent(response);
                } else {
                    owner.listener.onResetError(bean.getMsg());
                }
            }
        } else {
            owner.listener.onResetError("不是json格式");
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        UiUtils.logInfo("请求失败");
        if (owner != null) {
            owner.listener.onResetError("请求失败:"+ex.getMessage());
            return;
        }
        // Reached only when owner is null, so userAuthService is the instance from the first
        // constructor.
        userAuthService.callback.onLoginError("请求失败:" + ex.getMessage());
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {

    }

    @Override
    public void onFinished() {

    }
}
