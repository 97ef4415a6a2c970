/*
 * Turns the community-name search reply into a RentPublishView call. A success code delivers the
 * data field of BaseDataBean to onCommunitiesLoaded. Any other code, a non-JSON body or a network
 * error reaches onCommunitySearchFailed.
 */
package com.dalnezo.house.net;

import com.dalnezo.house.entities.BaseDataBean;
import com.dalnezo.house.util.Constants;
import com.dalnezo.house.util.UiUtils;
import com.alibaba.fastjson.JSON;

import org.xutils.common.Callback;

class SearchCommunityCallback implements Callback.CommonCallback<String> {
   final RentPublishApi outer;

    SearchCommunityCallback(RentPublishApi outer) {
        this.outer = outer;
    }

    @Override
    public void onSuccess(String result) {
        UiUtils.logInfo("请求成功" + result);
        if (UiUtils.isJsonString(result)) {
            BaseDataBean bean = JSON.parseObject(result, BaseDataBean.class);
            // A body that parses to null calls neither view method.
            if (bean != null) {
                if (bean.getCode() == Constants.successCode) {
                    // Unlike PublishRentCallback, this forwards the data payload rather than the
                    // code.
                    outer.callback.onCommunitiesLoaded(bean.getData());
                } else {
                    outer.callback.onCommunitySearchFailed(bean.getMsg());
                }
            }
        } else {
            outer.callback.onCommunitySearchFailed("不是json格式");
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        UiUtils.logInfo("请求失败");
        outer.callback.onCommunitySearchFailed("请求失败:" + ex.getMessage());
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {
    }

    @Override
    public void onFinished() {
    }
}
