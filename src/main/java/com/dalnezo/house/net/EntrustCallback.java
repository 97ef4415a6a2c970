/*
 * Relays the result of the entrusted-houses request to the EntrustService's ResponseListener. A
 * JSON body with the success code goes to onSuccess as the raw string, and a failing code,
 * non-JSON text or transport error goes to onFailure with a message.
 */
package com.dalnezo.house.net;

import com.dalnezo.house.entities.BaseBean;
import com.dalnezo.house.util.Constants;
import com.dalnezo.house.util.UiUtils;
import com.alibaba.fastjson.JSON;

import org.xutils.common.Callback;

class EntrustCallback implements Callback.CommonCallback<String>{

    final EntrustService entrustService;

    EntrustCallback(EntrustService entrustService){
        this.entrustService = entrustService;
    }

    @Override
    public void onSuccess(String result) {
        UiUtils.logInfo("我的委托 请求成功："+result);
        if(UiUtils.isJsonString(result)){
            BaseBean baseBean = JSON.parseObject(result,BaseBean.class);
            // When parsing yields null, the listener hears nothing.
            if(baseBean != null){
                if(baseBean.getCode() == Constants.successCode){
                    entrustService.callback.onSuccess(result);
                }else {
                    entrustService.callback.onFailure(baseBean.getMsg());
                }
            }
        }else {
            entrustService.callback.onFailure("不是json格式");
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        // Unlike the home callbacks, nothing is logged here, and a null exception message appears
        // as the text null.
        entrustService.callback.onFailure("我的委托 请求失败:" + ex.getMessage());
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {

    }

    @Override
    public void onFinished() {

    }
}
