/*
 * Delivers a page of sale listings to SaleListView. A success code passes on the raw JSON and
 * other codes pass the server message. Non-JSON bodies and transport errors get fixed messages.
 * The listener parses the list itself from the string.
 */
package com.dalnezo.house.net;

import com.dalnezo.house.entities.BaseBean;
import com.dalnezo.house.util.Constants;
import com.dalnezo.house.util.UiUtils;
import com.alibaba.fastjson.JSON;

import org.xutils.common.Callback;
import org.xutils.common.Callback.CancelledException;

class SaleListCallback implements Callback.CommonCallback<String> {
    final SaleListApi owner;

    SaleListCallback(SaleListApi owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String response) {
        UiUtils.logInfo("请求成功经纪人详情" + response);

        if (UiUtils.isJsonString(response)) {
            BaseBean bean = JSON.parseObject(response, BaseBean.class);
            // A null parse result ends handling with no listener call.
            if (bean != null) {
                if (bean.getCode() == Constants.successCode) {
                    owner.listener.onSaleListLoaded(response);
                } else {
                    owner.listener.onSaleListFailed(bean.getMsg());
                }
            }
        } else {
            owner.listener.onSaleListFailed("不是json格式");
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        UiUtils.logInfo("请求失败");
        // The exception detail is dropped; the view only gets the fixed text.
        owner.listener.onSaleListFailed("请求失败");
    }

    @Override
    public void onCancelled(CancelledException cex) {

    }

    @Override
    public void onFinished() {

    }
}
