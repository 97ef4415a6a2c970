/*
 * Handles replies to SecondHandHouseApi.loadHouseList and shapes the payload by the request type
 * fixed at construction. A successful JSON reply passes its data field to the listener. Other
 * codes report the server message, and a non-JSON body or a transport error reports a fixed
 * message.
 */
package com.dalnezo.house.net;

import com.dalnezo.house.entities.BaseDataBean;
import com.dalnezo.house.util.Constants;
import com.dalnezo.house.util.UiUtils;
import com.alibaba.fastjson.JSON;

import org.xutils.common.Callback;

class HouseListCallback implements Callback.CommonCallback<String> {
   final SecondHandHouseApi outer;
   /**
    * This is copied from loadHouseList, so the reply is shaped for the endpoint that was actually
    * asked.
    */
   final int requestType;

    HouseListCallback(SecondHandHouseApi outer, int requestType) {
        this.outer = outer;
        this.requestType = requestType;
    }

    @Override
    public void onSuccess(String result) {
        UiUtils.logInfo("请求成功" + result);
        if (UiUtils.isJsonString(result)) {
            BaseDataBean bean = JSON.parseObject(result, BaseDataBean.class);
            // A body that parses to null produces no callback.
            if (bean != null) {
                if (bean.getCode() == Constants.successCode) {
                    // Type codeOne passes the data text unchanged, and every other type wraps it.
                    // For example, if getData() gives the text [1,2], the listener receives
                    // {"data":[1,2]}.
                    if (requestType == Constants.codeOne) {
                        outer.callback.onSuccess(bean.getData());
                    } else {
                        // 其余类型返回的是数组，包成对象再交给回调
                        outer.callback.onSuccess("{\"data\":" + bean.getData() + "}");
                    }
                } else {
                    outer.callback.onFailure(bean.getMsg());
                }
            }
        } else {
            outer.callback.onFailure("不是json格式");
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        UiUtils.logInfo("请求失败");
        outer.callback.onFailure("请求失败:" + ex.getMessage());
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {
    }

    @Override
    public void onFinished() {
    }
}
