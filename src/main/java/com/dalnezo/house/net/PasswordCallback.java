/*
 * Reports the result of the change-password request to the PasswordService's listener. On the
 * success code, onSuccess receives the server's message rather than the body or its data, and a
 * failing code, non-JSON text or transport error goes to onFailure.
 */
package com.dalnezo.house.net;

import com.dalnezo.house.entities.BaseDataBean;
import com.dalnezo.house.util.Constants;
import com.dalnezo.house.util.UiUtils;
import com.alibaba.fastjson.JSON;

import org.xutils.common.Callback;

class PasswordCallback implements Callback.CommonCallback<String>{

    final PasswordService passwordService;

    PasswordCallback(PasswordService passwordService){
        this.passwordService = passwordService;
    }

    @Override
    public void onSuccess(String result) {
        UiUtils.logInfo("请求成功" +result);
        if(UiUtils.isJsonString(result)){
            BaseDataBean baseBean = JSON.parseObject(result,BaseDataBean.class);
            // A null parse result sends nothing to the listener.
            if(baseBean != null){
                if(baseBean.getCode() == Constants.successCode){
                    passwordService.callback.onSuccess(baseBean.getMsg());
                }else {
                    passwordService.callback.onFailure(baseBean.getMsg());
                }
            }
        }else {
            passwordService.callback.onFailure("不是json格式");
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        UiUtils.logInfo("请求失败");
        // A null exception message becomes the text null here.
        passwordService.callback.onFailure("请求失败:" + ex.getMessage());
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {

    }

    @Override
    public void onFinished() {

    }
}
