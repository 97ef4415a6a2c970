/*
 * Loads the pieces of one community's detail screen and sends a follow request, each over an
 * asynchronous xUtils POST that reports to one shared ModuleView. Every method posts form
 * parameters, checks that the reply is JSON, parses it into a BaseBean or BaseDataBean to read the
 * status code and message, and then picks a view method. The detail, rent-list and sale-list
 * requests share onDetailFailure for errors. The recommendation list and follow action have their
 * own failure methods. The detail and follow requests add the logged-in user's id, read from
 * PrefsHelper.
 */
package com.dalnezo.house.net;

import android.content.Context;

import com.dalnezo.house.callback.ModuleView;
import com.dalnezo.house.entities.BaseBean;
import com.dalnezo.house.entities.BaseDataBean;
import com.dalnezo.house.util.Constants;
import com.dalnezo.house.util.PrefsHelper;
import com.dalnezo.house.util.UiUtils;
import com.alibaba.fastjson.JSON;

import org.xutils.common.Callback;
import org.xutils.common.Callback.CancelledException;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class XiaoquDetailApi {

    private Context context;

    /**
     * Receives all outcomes for this screen. Several requests may be in flight at once and report
     * through it in whatever order the replies arrive.
     */
    ModuleView callback;
    public XiaoquDetailApi(Context context, ModuleView callback) {
        this.context = context;
        this.callback = callback;
    }



      /***
     * 获取小区详情
     */
    public void getXiaoquDetail(String  areaid){
        UiUtils.logInfo(  " areaid:" + areaid + " url:http://www.house-app.example/app/xiaoqu/getxqDetail");

        RequestParams params = new RequestParams("http://www.house-app.example/app/xiaoqu/getxqDetail");
        params.addBodyParameter("id", areaid);
        // The user id is stored as an int in preferences and sent as decimal text, so the server
        // can tailor the detail to that user.
        params.addBodyParameter("user_id", PrefsHelper.getInstance().getInt(Constants.userIdKey) + "");
        x.http().post(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                UiUtils.logInfo("请求成功" + result);

                if (UiUtils.isJsonString(result)) {

                    // BaseDataBean is used here because the detail view receives only the data
                    // field, while the list methods below pass the whole reply.
                    BaseDataBean baseBean = JSON.parseObject(result, BaseDataBean.class);
                    if (baseBean != null) {
                        if (baseBean.getCode() == Constants.successCode) {
                            // Only this request hands the view the extracted data string instead
                            // of the full response.
                            callback.onDetailSuccess(baseBean.getData());
                        } else {
                            callback.onDetailFailure(baseBean.getMsg());
                        }
                    }
                } else {
                    callback.onDetailFailure("不是json格式");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                UiUtils.logInfo("请求失败");
                callback.onDetailFailure("请求失败:" + ex.getMessage());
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
     * 获取出租列表
     */
    public void getChuzuList(final String  areaid, int page){
        UiUtils.logInfo(  " areaid:" + areaid + " url:http://www.house-app.example/app/xiaoqu/chuzu");

        RequestParams params = new RequestParams("http://www.house-app.example/app/xiaoqu/chuzu");
        params.addBodyParameter("id", areaid);
        // page is sent as decimal text, e.g. page 1 becomes "1".
        params.addBodyParameter("page", page + "");

        x.http().post(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                UiUtils.logInfo("请求成功" + result);

                if (UiUtils.isJsonString(result)) {

                    BaseBean baseBean = JSON.parseObject(result, BaseBean.class);
                    if (baseBean != null) {
                        if (baseBean.getCode() == Constants.successCode) {
                            // The full response text goes to the view, which must read the list
                            // out of it itself.
                            callback.onRentListLoaded(result);
                         } else {
                            // Rent-list errors use the same method as detail errors, so the view
                            // cannot tell from the method alone which request failed.
                            callback.onDetailFailure(baseBean.getMsg());
                        }
                    }
                } else {
                    callback.onDetailFailure("不是json格式");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                UiUtils.logInfo("请求失败");
                callback.onDetailFailure("请求失败:" + ex.getMessage());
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
     * 获取出售列表
     */
    public void getChushouList(final String  areaid, int page){
        UiUtils.logInfo(  " areaid:" + areaid + " url:http://www.house-app.example/app/xiaoqu/chushou");

        RequestParams params = new RequestParams("http://www.house-app.example/app/xiaoqu/chushou");
        params.addBodyParameter("id", areaid);
        params.addBodyParameter("page", page + "");

        x.http().post(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                UiUtils.logInfo("请求成功" + result);

                if (UiUtils.isJsonString(result)) {

                    BaseBean baseBean = JSON.parseObject(result, BaseBean.class);
                    if (baseBean != null) {
                        if (baseBean.getCode() == Constants.successCode) {
                            // Same handling as the rent list except for the success method.
                            // Failures again share onDetailFailure.
                            callback.onSaleListLoaded(result);
                         } else {
                            callback.onDetailFailure(baseBean.getMsg());
                        }
                    }
                } else {
                    callback.onDetailFailure("不是json格式");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                UiUtils.logInfo("请求失败");
                callback.onDetailFailure("请求失败:" + ex.getMessage());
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
     * 获取推荐列表
     */
    public void getTuijianList(final String  areaid){
        UiUtils.logInfo(  " areaid:" + areaid + " url:http://www.house-app.example/app/xiaoqu/tuijian");

        RequestParams params = new RequestParams("http://www.house-app.example/app/xiaoqu/tuijian");
        params.addBodyParameter("id", areaid);
        // The page is always sent as 0, since this method takes no page argument.
        params.addBodyParameter("page",  "0");

        x.http().post(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                UiUtils.logInfo("请求成功" + result);

                if (UiUtils.isJsonString(result)) {

                    BaseBean baseBean = JSON.parseObject(result, BaseBean.class);
                    if (baseBean != null) {
                        if (baseBean.getCode() == Constants.successCode) {
                            // Recommendation results use their own success and failure pair, so
                            // their errors stay separate from the detail, rent and sale failures.
                            callback.onAroundSuccess(result);
                         } else {
                            callback.onAroundFailure(baseBean.getMsg());
                        }
                    }
                } else {
                    callback.onAroundFailure("不是json格式");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                UiUtils.logInfo("请求失败");
                callback.onAroundFailure("请求失败:" + ex.getMessage());
            }

            @Override
            public void onCancelled(CancelledException cex) {


            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Sends a follow request for the community identified by sn on behalf of the stored user id.
     * Both outcomes pass on the server's message text rather than any data.
     */
    public void follow(String sn) {
        UiUtils.logInfo(  " sn:" + sn + " url:http://www.house-app.example/app/xiaoqu/guanzhu");
        RequestParams params = new RequestParams("http://www.house-app.example/app/xiaoqu/guanzhu");
        params.addBodyParameter("id", sn);
        params.addBodyParameter("user_id", PrefsHelper.getInstance().getInt(Constants.userIdKey) + "");
        x.http().post(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                UiUtils.logInfo("关注：请求成功" + result);

                if (UiUtils.isJsonString(result)) {

                    BaseBean baseBean = JSON.parseObject(result, BaseBean.class);
                    if (baseBean != null) {
                        if (baseBean.getCode() == Constants.successCode) {
                            // The server's message is what the view gets on success, so the
                            // confirmation text shown comes from the server.
                            callback.onFollowSuccess(baseBean.getMsg());
                        } else {
                            callback.onFollowFailure(baseBean.getMsg());
                        }
                    }
                } else {
                    callback.onFollowFailure("不是json格式");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                UiUtils.logInfo("请求失败");
                // Transport errors and exceptions thrown inside onSuccess reach the view as a
                // follow failure carrying the exception message, which may be null.
                callback.onFollowFailure("请求失败:" + ex.getMessage());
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
