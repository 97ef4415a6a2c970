/*
 * Fetches guide data from the server over asynchronous xUtils POST requests and reports each
 * outcome to one GuideView. Each of the three request methods builds its own RequestParams, sends
 * it, and on success checks that the reply is JSON before parsing it into a BaseBean to read the
 * status code and message. A matching code passes the whole raw response string to the view, so
 * the view does its own parsing. Every other outcome calls the failure method that pairs with that
 * request. Requests are independent and may run at the same time, all sharing the same callback.
 */
package com.dalnezo.house.net;

import android.content.Context;

import com.dalnezo.house.callback.GuideView;
import com.dalnezo.house.entities.BaseBean;
import com.dalnezo.house.util.Constants;
import com.dalnezo.house.util.UiUtils;
import com.alibaba.fastjson.JSON;

import org.xutils.common.Callback;
import org.xutils.common.Callback.CancelledException;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class GuideApi {

    private Context context;

    /**
     * Receives every outcome of the three requests. It is set only by the constructor, so all
     * calls made through one instance report to the same view.
     */
    GuideView callback;

    public GuideApi(Context context, GuideView callback) {
        this.context = context;
        this.callback = callback;
    }



   /***
     * 获取攻略随机图片
     */
    public void getRandomGuidePics() {
        // No body parameters are added, so the server gets an empty POST form for the random
        // pictures.
        RequestParams params = new RequestParams("http://www.house-app.example/app/gonglue/glrandpic");

        x.http().post(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                UiUtils.logInfo("请求成功" + result);

                // Checking the text first sends a non-JSON reply through the failure method
                // instead of handing it to the parser.
                if (UiUtils.isJsonString(result)) {

                    // BaseBean is read only for its code and message. On success the listener gets
                    // the complete unparsed response text, not a field taken out of it.
                    BaseBean baseBean = JSON.parseObject(result, BaseBean.class);
                    // If parsing yields null, neither the success nor the failure method runs and
                    // the request ends without any report to the view.
                    if (baseBean != null) {
                        if (baseBean.getCode() == Constants.successCode) {
                            callback.onGuidePicsLoaded(result);
                        } else {
                            callback.onGuidePicsFailed(baseBean.getMsg());
                        }
                    }
                } else {
                    callback.onGuidePicsFailed("不是json格式");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                UiUtils.logInfo("请求失败");
                // getMessage() may return null, in which case the text passed on ends with the
                // word null.
                callback.onGuidePicsFailed("请求失败:" + ex.getMessage());
            }

            @Override
            public void onCancelled(CancelledException cex) {


            }

            @Override
            public void onFinished() {

            }
        });
    }




    /***
     * 获取攻略分类类型
     */
    public void getGuideTypes() {
        RequestParams params = new RequestParams("http://www.house-app.example/app/gonglue/gltype");

        x.http().post(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                UiUtils.logInfo("Guide_Type_Url 请求成功" + result);

                if (UiUtils.isJsonString(result)) {

                    // The same check-parse-compare sequence as for the pictures, but results go to
                    // the type-specific pair of view methods.
                    BaseBean baseBean = JSON.parseObject(result, BaseBean.class);
                    if (baseBean != null) {
                        if (baseBean.getCode() == Constants.successCode) {
                            callback.onGuideTypesLoaded(result);
                        } else {
                            callback.onGuideTypesFailed(baseBean.getMsg());
                        }
                    }
                } else {
                    callback.onGuideTypesFailed("不是json格式");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                UiUtils.logInfo("请求失败");
                callback.onGuideTypesFailed("请求失败:" + ex.getMessage());
            }

            @Override
            public void onCancelled(CancelledException cex) {


            }

            @Override
            public void onFinished() {

            }
        });
    }

    /***
     * 获取攻略列表
     */
    public void getGuideList(final int page, final int typeId) {
        UiUtils.logInfo("get list:" + page + " id:" + typeId + " url:http://www.house-app.example/app/gonglue/gllist");

        RequestParams params = new RequestParams("http://www.house-app.example/app/gonglue/gllist");
        // Both values go into the form body as decimal text, e.g. page 2 and typeId 7 are sent as
        // page=2 and id=7.
        params.addBodyParameter("page", "" + page);
        params.addBodyParameter("id", "" + typeId);

        x.http().post(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                UiUtils.logInfo("getGuideList 请求成功" + result);
                if (UiUtils.isJsonString(result)) {

                    BaseBean baseBean = JSON.parseObject(result, BaseBean.class);
                    if (baseBean != null) {
                        if (baseBean.getCode() == Constants.successCode) {
                            // The list reports through the generic onSuccess/onFailure pair rather
                            // than guide-specific methods. A view that also loads pictures or
                            // types can tell list results apart only by which method fires.
                            callback.onSuccess(result);
                        } else {
                            callback.onFailure(baseBean.getMsg());
                        }
                    }
                } else {
                    callback.onFailure("不是json格式");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                UiUtils.logInfo("请求失败");
                callback.onFailure("请求失败:" + ex.getMessage());
            }

            @Override
            public void onCancelled(CancelledException cex) {


            }

            @Override
            public void onFinished() {

            }
        });
    }


}
