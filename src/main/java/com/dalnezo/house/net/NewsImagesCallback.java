/*
 * Forwards the news-images response to the NewsService's NewsView. A JSON body with the success
 * code goes unparsed to onBannerLoaded, and a failing code, non-JSON text or transport error goes
 * to onNewsFailed.
 */
package com.dalnezo.house.net;

import com.dalnezo.house.entities.BaseBean;
import com.dalnezo.house.util.Constants;
import com.dalnezo.house.util.UiUtils;
import com.alibaba.fastjson.JSON;

import org.xutils.common.Callback;

class NewsImagesCallback implements Callback.CommonCallback<String>{

    final NewsService newsService;

    NewsImagesCallback(NewsService newsService){
        this.newsService = newsService;
    }

    @Override
    public void onSuccess(String result) {
        UiUtils.logInfo("请求成功" +result);
        if(UiUtils.isJsonString(result)){
            BaseBean baseBean = JSON.parseObject(result,BaseBean.class);
            // If parsing yields null, the view receives neither callback.
            if(baseBean != null){
                if(baseBean.getCode() == Constants.successCode){
                    newsService.callback.onBannerLoaded(result);
                }else {
                    newsService.callback.onNewsFailed(baseBean.getMsg());
                }
            }
        }else {
            newsService.callback.onNewsFailed("不是json格式");
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        UiUtils.logInfo("请求失败");
        // Both this and a bad code use onNewsFailed, as the random-news callback does, so the view
        // cannot tell from the method alone which news request failed.
        newsService.callback.onNewsFailed("请求失败:" + ex.getMessage());
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {

    }

    @Override
    public void onFinished() {

    }
}
