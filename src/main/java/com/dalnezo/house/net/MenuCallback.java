/*
 * Maps the menu response onto ResponseListener. A success code passes on the unparsed JSON body
 * and other codes pass the server message. Non-JSON text gets a fixed message, and transport
 * errors get the exception message after a prefix.
 */
package com.dalnezo.house.net;

import com.dalnezo.house.entities.BaseBean;
import com.dalnezo.house.util.Constants;
import com.dalnezo.house.util.UiUtils;
import com.alibaba.fastjson.JSON;

import org.xutils.common.Callback;
import org.xutils.common.Callback.CancelledException;

class MenuCallback implements Callback.CommonCallback<String> {
    final MenuApi owner;
    MenuCallback(MenuApi owner) {
        this.owner = owner;
    }
    @Override
    public void onSuccess(String response) {
        UiUtils.logInfo("请求成功"+response);

        if (UiUtils.isJsonString(response)) {
            // BaseBean only serves to check the code and message; the listener must parse the menu
            // itself from the string it receives.
            BaseBean bean = JSON.parseObject(response, BaseBean.class);
            if (bean != null) {
                if (bean.getCode() == Constants.successCode) {
                    owner.listener.onSuccess(response);
                } else {
                    owner.listener.onFailure(bean.getMsg());
                }
            }
        } else {
            owner.listener.onFailure("不是json格式");
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        UiUtils.logInfo("请求失败");
        owner.listener.onFailure("请求失败:"+ex.getMessage());
    }

    @Override
    public void onCancelled(CancelledException cex) {

    }

    @Override
    public void onFinished() {

    }
}
