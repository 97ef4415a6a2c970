package com.dalnezo.house.net;

import com.dalnezo.house.entities.BaseBean;
import com.dalnezo.house.util.Constants;
import com.dalnezo.house.util.UiUtils;
import com.alibaba.fastjson.JSON;

import org.xutils.common.Callback;

class VerifyCodeCallback implements Callback.CommonCallback<String>{

    final UserAuthService userAuthService;

    VerifyCodeCallback(UserAuthService userAuthService){
        this.userAuthService = userAuthService;
    }

    @Override
    public void onSuccess(String result) {
        UiUtils.logInfo("验证码 请求成功" +result);
        if(UiUtils.isJsonString(result)){
            BaseBean baseBean = JSON.parseObject(result,BaseBean.class);
            if(baseBean != null){
                if(baseBean.getCode() == Constants.typeDefault){
                    userAuthService.callback.onTagCleared(baseBean.getMsg());
                }else {
                    userAuthService.callback.onSortChanged(baseBean.getMsg());
                }
            }
        }else {
            userAuthService.callback.onSortChanged("不是json格式");
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        UiUtils.logInfo("请求失败");
        userAuthService.callback.onSortChanged("请求失败:" + ex.getMessage());
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {

    }

    @Override
    public void onFinished() {

    }
}
