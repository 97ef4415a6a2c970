/*
 * Issues the second-hand listing requests for one ActionView: detail, same-estate listings, nearby
 * recommended listings and estates, follow, and add or remove compare. Each method posts form
 * fields through xUtils and returns at once. The anonymous CommonCallback checks the reply is
 * JSON, parses it with fastjson, tests the code against Constants.successCode, and calls a success
 * or failure method on the listener. Detail and same-estate results pass the parsed data part,
 * while the two recommendation calls forward the raw JSON string. Several requests share listener
 * methods, so the view must track which call is pending when it gets onAreaFailed or the compare
 * callbacks.
 */
package com.dalnezo.house.net;

import android.content.Context;

import com.dalnezo.house.callback.ActionView;
import com.dalnezo.house.entities.BaseBean;
import com.dalnezo.house.entities.BaseDataBean;
import com.dalnezo.house.util.Constants;
import com.dalnezo.house.util.PrefsHelper;
import com.dalnezo.house.util.UiUtils;
import com.alibaba.fastjson.JSON;

import org.xutils.common.Callback.CancelledException;
import org.xutils.http.RequestParams;

public class ErshoufangApi {
    private Context context;
    /**
     * This is the shared target of every callback in the class and is dereferenced without a null
     * check.
     */
    ActionView listener;

    public ErshoufangApi(Context context, ActionView listener) {
        this.context = context;
        this.listener = listener;
    }

    //ershoufang
    //二手房详情
    public void loadDetail(String sn) {
        UiUtils.logInfo(" sn:" + sn + " url:http://www.housing.example/app/ershoufang/getershouDetail");
        RequestParams params = new RequestParams("http://www.housing.example/app/ershoufang/getershouDetail");
        // The listing key goes in the id field here, but in the sn field for follow, compare and
        // resetCompare.
        params.addBodyParameter("id", sn);
        // user_id comes from PrefsHelper on each call; an int of 7 is sent as "7".
        params.addBodyParameter("user_id", "" + PrefsHelper.getInstance().getInt(Constants.userIdKey));
        org.xutils.x.http().post(params, new org.xutils.common.Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                UiUtils.logInfo("请求成功" + result);
                if (UiUtils.isJsonString(result)) {
                    BaseDataBean bean = JSON.parseObject(result, BaseDataBean.class);
                    // If fastjson returns null for a JSON reply, no listener method runs.
                    if (bean != null) {
                        if (bean.getCode() == Constants.successCode) {
                            // Only the data of the BaseDataBean envelope reaches the view.
                            listener.onDetailLoaded(bean.getData());
                        } else {
                            listener.onDetailFailed(bean.getMsg());
                        }
                    }
                } else {
                    listener.onDetailFailed("不是json格式");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                UiUtils.logInfo("请求失败");
                // The failure text appends ex.getMessage(); a null message yields a string ending
                // in "null".
                listener.onDetailFailed("请求失败:" + ex.getMessage());
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    //同小区房源数据
    public void loadCommunity(String id, int page) {
        UiUtils.logInfo(" sn:" + id + " url:http://www.housing.example/app/ershoufang/getxiaoqu");
        RequestParams params = new RequestParams("http://www.housing.example/app/ershoufang/getxiaoqu");
        params.addBodyParameter("id", id);
        // The page number is sent as text next to the id. No user_id is sent here, unlike the
        // detail request.
        params.addBodyParameter("page", "" + page);
        org.xutils.x.http().post(params, new org.xutils.common.Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                UiUtils.logInfo("同小区推荐：请求成功" + result);
                if (UiUtils.isJsonString(result)) {
                    //string转对象
                    BaseDataBean bean = JSON.parseObject(result, BaseDataBean.class);
                    if (bean != null) {
                        if (bean.getCode() == Constants.successCode) {
                            // Same-estate data arrives parsed, unlike the two recommendation
                            // calls, which pass raw text.
                            listener.onSameEstateLoaded(bean.getData());
                        } else {
                            listener.onSameEstateFailed(bean.getMsg());
                        }
                    }
                } else {
                    listener.onSameEstateFailed("不是json格式");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                UiUtils.logInfo("请求失败");
                listener.onSameEstateFailed("请求失败:" + ex.getMessage());
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    //周边推荐房源
    public void loadRecommend(String id, int page) {
        UiUtils.logInfo(" sn:" + id + " url:http://www.housing.example/app/ershoufang/tuijian");
        RequestParams params = new RequestParams("http://www.housing.example/app/ershoufang/tuijian");
        params.addBodyParameter("id", id);
        params.addBodyParameter("page", "" + page);
        org.xutils.x.http().post(params, new org.xutils.common.Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                UiUtils.logInfo("周边推荐房源：请求成功" + result);
                if (UiUtils.isJsonString(result)) {
                    //string转对象
                    BaseBean bean = JSON.parseObject(result, BaseBean.class);
                    if (bean != null) {
                        if (bean.getCode() == Constants.successCode) {
                            listener.onRecommendLoaded(result);
                        } else {
                            // Failures share onAreaFailed with loadNearbyCommunity, so the message
                            // alone does not show which request failed.
                            listener.onAreaFailed(bean.getMsg());
                        }
                    }
                } else {
                    listener.onAreaFailed("不是json格式");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                UiUtils.logInfo("请求失败");
                listener.onAreaFailed("请求失败:" + ex.getMessage());
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    //周边推荐小区
    public void loadNearbyCommunity(String id, int page) {
        UiUtils.logInfo(" sn:" + id + " url:http://www.housing.example/app/ershoufang/tuijian_xiaoqu");
        RequestParams params = new RequestParams("http://www.housing.example/app/ershoufang/tuijian_xiaoqu");
        params.addBodyParameter("id", id);
        params.addBodyParameter("page", "" + page);
        org.xutils.x.http().post(params, new org.xutils.common.Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                UiUtils.logInfo("周边推荐小区：请求成功" + result);
                if (UiUtils.isJsonString(result)) {
                    //string转对象
                    BaseBean bean = JSON.parseObject(result, BaseBean.class);
                    if (bean != null) {
                        if (bean.getCode() == Constants.successCode) {
                            // Success goes to its own method, but every failure path reuses
                            // onAreaFailed.
                            listener.onRecommendEstatesLoaded(result);
                        } else {
                            listener.onAreaFailed(bean.getMsg());
                        }
                    }
                } else {
                    listener.onAreaFailed("不是json格式");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                UiUtils.logInfo("请求失败");
                listener.onAreaFailed("请求失败:" + ex.getMessage());
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }


    //关注
    public void follow(String sn) {
        UiUtils.logInfo(" sn:" + sn + " url:http://www.housing.example/app/ershoufang/guanzhu");
        RequestParams params = new RequestParams("http://www.housing.example/app/ershoufang/guanzhu");
        params.addBodyParameter("sn", sn);
        params.addBodyParameter("user_id", "" + PrefsHelper.getInstance().getInt(Constants.userIdKey));
        org.xutils.x.http().post(params, new org.xutils.common.Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                UiUtils.logInfo("关注：请求成功" + result);
                if (UiUtils.isJsonString(result)) {
                    //string转对象
                    BaseBean bean = JSON.parseObject(result, BaseBean.class);
                    if (bean != null) {
                        if (bean.getCode() == Constants.successCode) {
                            // On success the server's message is passed, not data.
                            listener.onFollowSuccess(bean.getMsg());
                        } else {
                            listener.onFollowFailed(bean.getMsg());
                        }
                    }
                } else {
                    listener.onFollowFailed("不是json格式");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                UiUtils.logInfo("请求失败");
                listener.onFollowFailed("请求失败:" + ex.getMessage());
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    //对比
    public void compare(String sn) {
        UiUtils.logInfo(" sn:" + sn + " url:http://www.housing.example/app/ershoufang/duibi");
        RequestParams params = new RequestParams("http://www.housing.example/app/ershoufang/duibi");
        // Sends sn and user_id. resetCompare sends the same two fields to a different endpoint.
        params.addBodyParameter("sn", sn);
        params.addBodyParameter("user_id", "" + PrefsHelper.getInstance().getInt(Constants.userIdKey));
        org.xutils.x.http().post(params, new org.xutils.common.Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                UiUtils.logInfo("对比：请求成功" + result);
                if (UiUtils.isJsonString(result)) {
                    //string转对象
                    BaseBean bean = JSON.parseObject(result, BaseBean.class);
                    if (bean != null) {
                        if (bean.getCode() == Constants.successCode) {
                            // Success reports through onCompareSuccess, the same method that
                            // resetCompare uses.
                            listener.onCompareSuccess(bean.getMsg());
                        } else {
                            listener.onCompareFailed(bean.getMsg());
                        }
                    }
                } else {
                    listener.onCompareFailed("不是json格式");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                UiUtils.logInfo("请求失败");
                listener.onCompareFailed("请求失败:" + ex.getMessage());
            }

            // Cancelled requests call nothing on the listener, and onFinished is also empty.
            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    //取消对比
    public void resetCompare(String sn) {
        UiUtils.logInfo(" sn:" + sn + " url:http://www.housing.example/app/ershoufang/resetduibi");
        RequestParams params = new RequestParams("http://www.housing.example/app/ershoufang/resetduibi");
        params.addBodyParameter("sn", sn);
        params.addBodyParameter("user_id", "" + PrefsHelper.getInstance().getInt(Constants.userIdKey));
        org.xutils.x.http().post(params, new org.xutils.common.Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                UiUtils.logInfo("取消对比：请求成功" + result);
                if (UiUtils.isJsonString(result)) {
                    //string转对象
                    BaseBean bean = JSON.parseObject(result, BaseBean.class);
                    if (bean != null) {
                        if (bean.getCode() == Constants.successCode) {
                            // Removal results reuse the compare callbacks, so a view that calls
                            // both methods must record which one it started.
                            listener.onCompareSuccess(bean.getMsg());
                        } else {
                            listener.onCompareFailed(bean.getMsg());
                        }
                    }
                } else {
                    listener.onCompareFailed("不是json格式");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                UiUtils.logInfo("请求失败");
                listener.onCompareFailed("请求失败:" + ex.getMessage());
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
