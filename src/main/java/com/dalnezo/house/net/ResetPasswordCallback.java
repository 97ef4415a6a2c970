/*
 * Completes the password reset started by AccountApi.resetPassword. A success code passes the raw
 * response to onPasswordReset. Any other code, a non-JSON body or a transport error goes to
 * onResetError. VerifyCodeCallback uses that same method for the code request, so the method alone
 * does not show which step failed.
 */
package com.dalnezo.house.net;

import com.dalnezo.house.entities.BaseBean;
import com.dalnezo.house.util.Constants;
import com.dalnezo.house.util.UiUtils;
import com.alibaba.fastjson.JSON;

import org.xutils.common.Callback;
import org.xutils.common.Callback.CancelledException;

class ResetPasswordCallback implements Callback.CommonCallback<String> {
    final AccountApi owner;

    ResetPasswordCallback(AccountApi owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String response) {
        UiUtils.logInfo("banner 请求成功" + response);

        if (UiUtils.isJsonString(response)) {
            BaseBean bean = JSON.parseObject(response, BaseBean.class);
            // If parsing yields null, neither onPasswordReset nor onResetError is called.
            if (bean != null) {
                if (bean.getCode() == Constants.successCode) {
                    owner.listener.onPasswordReset(response);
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
        owner.listener.onResetError("请求失败:"+ex.getMessage());
    }

    @Override
    public void onCancelled(CancelledException cex) {

    }

    @Override
    public void onFinished() {

    }
}
