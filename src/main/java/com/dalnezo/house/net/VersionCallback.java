/*
 * Reports the update check to ResponseListener. It parses into BaseDataBean and forwards only the
 * data part on a success code, so onSuccess here receives what getData returns rather than the
 * full body. Other codes, non-JSON text and transport errors go to onFailure.
 */
package com.dalnezo.house.net;

import com.dalnezo.house.entities.BaseDataBean;
import com.dalnezo.house.util.Constants;
import com.dalnezo.house.util.UiUtils;
import com.alibaba.fastjson.JSON;

import org.xutils.common.Callback;
import org.xutils.common.Callback.CancelledException;

class VersionCallback implements Callback.CommonCallback<String> {
    final VersionApi owner;

    VersionCallback(VersionApi owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String response) {
        UiUtils.logInfo("版本更新 请求成功:" + response);

        if (UiUtils.isJsonString(response)) {
            BaseDataBean bean = JSON.parseObject(response, BaseDataBean.class);
            // A null parse result ends handling with no listener call.
            if (bean != null) {
                if (bean.getCode() == Constants.successCode) {
                    owner.listener.onSuccess(bean.getData());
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
        UiUtils.logInfo("检查版本更新请求失败");
        // Adds the exception message after a fixed prefix; a null message shows as null.
        owner.listener.onFailure("检查版本更新请求失败:"+ex.getMessage());
    }

    @Override
    public void onCancelled(CancelledException cex) {

    }

    @Override
    public void onFinished() {

    }
}
