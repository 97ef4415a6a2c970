/*
 * Turns the raw response of the banner request into a call on the HomeService's listener. A JSON
 * body whose code matches Constants.successCode is handed on as the unparsed string, while a
 * different code, a non-JSON body or a transport error is reported through onFailure.
 */
package com.dalnezo.house.net;

import com.dalnezo.house.entities.BaseBean;
import com.dalnezo.house.util.Constants;
import com.dalnezo.house.util.UiUtils;
import com.alibaba.fastjson.JSON;

import org.xutils.common.Callback;

class BannerCallback implements Callback.CommonCallback<String>{

    final HomeService homeService;

    BannerCallback(HomeService homeService){
        this.homeService = homeService;
    }

    @Override
    public void onSuccess(String result) {
        UiUtils.logInfo("banner 请求成功" +result);
        if(UiUtils.isJsonString(result)){
            BaseBean baseBean = JSON.parseObject(result,BaseBean.class);
            // A null parse result calls neither listener method, so the screen gets no answer for
            // this request.
            if(baseBean != null){
                if(baseBean.getCode() == Constants.successCode){
                    homeService.callback.onBannersLoaded(result);
                }else {
                    homeService.callback.onFailure(baseBean.getMsg());
                }
            }
        }else {
            homeService.callback.onFailure("不是json格式");
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        UiUtils.logInfo("请求失败");
        homeService.callback.onFailure("请求失败:" + ex.getMessage());
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {

    }

    @Override
    public void onFinished() {

    }
}
