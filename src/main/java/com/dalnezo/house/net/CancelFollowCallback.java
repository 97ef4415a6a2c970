/*
 * Turns the reply to FollowApi's cancel-follow POST into a call on that API's ResponseListener. A
 * JSON body whose code equals Constants.successCode yields onSuccess with the server message. Any
 * other code, a non-JSON body or a transport error yields onFailure.
 */
package com.dalnezo.house.net;

import com.dalnezo.house.entities.BaseBean;
import com.dalnezo.house.util.Constants;
import com.dalnezo.house.util.UiUtils;
import com.alibaba.fastjson.JSON;

import org.xutils.common.Callback;

class CancelFollowCallback implements Callback.CommonCallback<String> {
   /**
    * This is the API instance whose callback field receives the result. The field is read when the
    * reply arrives, not when this object is built.
    */
   final FollowApi outer;

    CancelFollowCallback(FollowApi outer) {
        this.outer = outer;
    }

    @Override
    public void onSuccess(String result) {
        UiUtils.logInfo("取消关注：请求成功" + result);
        if (UiUtils.isJsonString(result)) {
            BaseBean bean = JSON.parseObject(result, BaseBean.class);
            // If the body passes the JSON check but parses to null, neither listener method is
            // called.
            if (bean != null) {
                if (bean.getCode() == Constants.successCode) {
                    outer.callback.onSuccess(bean.getMsg());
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

    /**
     * Cancellation is not forwarded, so the listener hears nothing for a cancelled request.
     */
    @Override
    public void onCancelled(Callback.CancelledException cex) {
    }

    @Override
    public void onFinished() {
    }
}
