/*
 * Reports the result of deleting a compare entry to the CompareApi listener. It carries the sn
 * that was requested, so the success call says which entry went. The flow is: JSON check, BaseBean
 * code compared with Constants.successCode, then success or failure with the server message.
 */
package com.dalnezo.house.net;

import com.dalnezo.house.entities.BaseBean;
import com.dalnezo.house.util.Constants;
import com.dalnezo.house.util.UiUtils;
import com.alibaba.fastjson.JSON;

import org.xutils.common.Callback;
import org.xutils.common.Callback.CancelledException;

class DeleteCompareCallback implements Callback.CommonCallback<String> {
    final CompareApi owner;
    /**
     * Fixed at construction; each delete request gets its own callback.
     */
    final String sn;

    DeleteCompareCallback(CompareApi owner, String sn) {
        this.owner = owner;
        this.sn = sn;

    }

    @Override
    public void onSuccess(String response) {
        UiUtils.logInfo("删除对比：请求成功" + response);

        if (UiUtils.isJsonString(response)) {
            BaseBean bean = JSON.parseObject(response, BaseBean.class);
            if (bean != null) {
                if (bean.getCode() == Constants.successCode) {
                    // Passes the server message alongside the sn, not the raw body.
                    owner.listener.onDeleteSuccess(bean.getMsg(),sn);
                } else {
                    owner.listener.onDeleteFailed(bean.getMsg());
                }
            }
        } else {
            owner.listener.onDeleteFailed("不是json格式");
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        UiUtils.logInfo("请求失败");
        // The text is a fixed prefix plus the exception's message; a null message appears as the
        // word null.
        owner.listener.onDeleteFailed("请求失败:"+ex.getMessage());
    }

    @Override
    public void onCancelled(CancelledException cex) {

    }

    @Override
    public void onFinished() {

    }
}
