/*
 * Requests community (xiaoqu) lists from the server with asynchronous xUtils POSTs and forwards
 * the outcome to one ResponseListener. Both methods build form parameters, post them, check that
 * the reply is JSON, and parse it into a BaseDataBean whose data field holds the payload as a
 * string. On a matching status code only that data string, not the whole reply, goes to onSuccess.
 * Every other outcome goes to onFailure with the server message or an error text. The listener is
 * shared by every request made through the instance.
 */
package com.dalnezo.house.net;

import android.content.Context;

import com.dalnezo.house.callback.ResponseListener;
import com.dalnezo.house.entities.BaseDataBean;
import com.dalnezo.house.util.Constants;
import com.dalnezo.house.util.UiUtils;
import com.alibaba.fastjson.JSON;

import org.xutils.common.Callback;
import org.xutils.common.Callback.CancelledException;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class XiaoquApi {

    private Context context;

    /**
     * Single listener for both list requests, fixed at construction. Results from overlapping
     * calls arrive through the same two methods.
     */
    ResponseListener callback;
    public XiaoquApi(Context context, ResponseListener callback) {
        this.context = context;
        this.callback = callback;
    }




    /**
     * Posts one page of the filtered community list. The server receives the filters under its own
     * keys: the area id as g_id and the house type as xqtype.
     */
    public void getXiaoquList(final int page, final String title, final int areaId, final int housetype_id) {
        UiUtils.logInfo(page + " title:" + title + " areaId:" + areaId + " housetype_id" + housetype_id + " url:http://www.house-app.example/app/xiaoqu/getxqlist");
        RequestParams params = new RequestParams("http://www.house-app.example/app/xiaoqu/getxqlist");
        params.addBodyParameter("page", page + "");
        // title is added exactly as given, while the numeric filters are turned into decimal text,
        // e.g. areaId 3 becomes "3".
        params.addBodyParameter("title", title);
        params.addBodyParameter("g_id", areaId + "");
        params.addBodyParameter("xqtype", housetype_id + "");
        x.http().post(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                UiUtils.logInfo("请求成功" + result);

                if (UiUtils.isJsonString(result)) {

                    BaseDataBean baseBean = JSON.parseObject(result, BaseDataBean.class);
                    if (baseBean != null) {
                        if (baseBean.getCode() == Constants.successCode) {
                            // Only the data field is forwarded, so the listener never sees the
                            // code or message of a successful reply.
                            callback.onSuccess(baseBean.getData());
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

    /***
     * 按 type 选择二手房或小区的推荐小区接口
     */
    public void getTuijianXiaoqu(int page, String sn, int type) {
        String url = "";
        // The endpoint depends on type. codeFive selects the second-hand-house recommendation and
        // codeSix the community recommendation, the same endpoint that
        // XiaoquDetailApi.getTuijianList calls with page 0.
        if (type == Constants.codeFive) {
            url = "http://www.house-app.example/app/ershoufang/tuijian_xiaoqu";
        }
        if (type == Constants.codeSix) {
            url = "http://www.house-app.example/app/xiaoqu/tuijian";
        }
        UiUtils.logInfo(page + " sn:" + sn + " type:" + type + " url:" + url);
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("page", page + "");
        // The caller's sn is sent under the key id.
        params.addBodyParameter("id", sn);
        x.http().post(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                UiUtils.logInfo("其他页面请求小区列表请求成功" + result);

                if (UiUtils.isJsonString(result)) {

                    BaseDataBean baseBean = JSON.parseObject(result, BaseDataBean.class);
                    if (baseBean != null) {
                        if (baseBean.getCode() == Constants.successCode) {
                            String s = baseBean.getData();
                            // The listener expects an object with a data key, so a bare payload is
                            // wrapped. For example, [{"a":1}] becomes {"data":[{"a":1}]}, while
                            // text already starting with {"data": passes unchanged.
                            if (!s.startsWith("{\"data\":")) {
                                s = "{\"data\":" + s + "}";
                            }
                            callback.onSuccess(s);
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
