/*
 * Fetches pages of rental listings by posting form parameters with xUtils, either with a full set
 * of filter ids or by one of four list types keyed by an id. Both methods share one response path:
 * text that UiUtils.isJsonString rejects, or a BaseBean whose code differs from
 * Constants.successCode, goes to listener.onFailure, while a successful response is passed whole
 * to listener.onSuccess. Transport errors also go to onFailure with the exception message. The
 * ResponseListener from the constructor receives results for every call on this instance, so
 * overlapping fetches report to the same listener with no tag telling them apart.
 */
package com.dalnezo.house.net;

import android.content.Context;

import com.dalnezo.house.callback.ResponseListener;
import com.dalnezo.house.entities.BaseBean;
import com.dalnezo.house.util.Constants;
import com.dalnezo.house.util.UiUtils;
import com.alibaba.fastjson.JSON;

import org.xutils.common.Callback;
import org.xutils.common.Callback.CancelledException;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class RentalListRequest {

    private Context context;

    public RentalListRequest(Context context, ResponseListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Assigned in the constructor and called directly by each response callback, so it must not be
     * null when a response arrives.
     */
    ResponseListener listener;

    public void fetchRentalList(int page, String title, int areaId, int priceId, int hosueTypeId,
                                int squareId, int yearId, int floorId, int yongtuId,
                                int decorationId, int sort) {
        // Logs every filter value with the endpoint before sending, so a log line can be matched
        // to the request body it describes.
        UiUtils.logInfo(page + " title:" + title +
                " areaId:" + areaId +
                " price_id" + priceId +
                " housetype_id" + hosueTypeId +
                " square_id" + squareId +
                " year_id" + yearId +
                " floor_id" + floorId +
                " yongtu_id" + yongtuId +
                " deration_id" + decorationId +
                " sort" + sort + " url:http://www.listings.example/app/zufang/getzflist");
        RequestParams requestParams = new RequestParams("http://www.listings.example/app/zufang/getzflist");
        //添加请求参数
        requestParams.addBodyParameter("page", page + "");
        requestParams.addBodyParameter("title", title);
        // Body keys do not all follow the Java parameter names: areaId goes as AreaId, squareId as
        // mianji_id, decorationId as zhuangxiu, floorId as ffloor and hosueTypeId as fnums, so
        // renaming either side must keep this mapping.
        requestParams.addBodyParameter("AreaId", areaId + "");
        // Each int becomes its decimal text through string concatenation, so page 2 is sent as "2"
        // and an id of -1 as "-1".
        requestParams.addBodyParameter("price_id", priceId + "");
        requestParams.addBodyParameter("mianji_id", squareId + "");
        requestParams.addBodyParameter("year_id", yearId + "");
        requestParams.addBodyParameter("yongtu_id", yongtuId + "");
        requestParams.addBodyParameter("zhuangxiu", decorationId + "");
        requestParams.addBodyParameter("ffloor", floorId + "");
        requestParams.addBodyParameter("fnums", hosueTypeId + "");
        requestParams.addBodyParameter("sort", sort + "");

        x.http().post(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onError(Throwable throwable, boolean isOnCallback) {
                UiUtils.logInfo("请求失败");
                listener.onFailure("请求失败:" + throwable.getMessage());
            }

            @Override
            public void onFinished() {
            }

            // 当请求成功的时候回调方法
            @Override
            public void onSuccess(String result) {
                UiUtils.logInfo("请求成功" + result);
                //判断是否是json格式
                if (UiUtils.isJsonString(result)) {
                    //JSON解析
                    BaseBean baseBean = JSON.parseObject(result, BaseBean.class);
                    if (baseBean != null) {
                        // The raw response text is forwarded, not the bean, so the receiver reads
                        // the listing data from that string.
                        if (baseBean.getCode() == Constants.successCode) {
                            //请求成功
                            listener.onSuccess(result);
                        } else {
                            //收到错误码 请求失败
                            listener.onFailure(baseBean.getMsg());
                        }
                    }
                } else {
                    listener.onFailure("不是json格式");
                }
            }
        });
    }

    /**
     * Chooses the endpoint from type, with codeSeven, codeEight, codeNine and codeTen each mapped
     * to their own URL, and posts page plus sn. For example, type codeNine with sn "12" posts page
     * and id=12 to the xiaoqu/chuzu path.
     */
    public void fetchRentalListByType(int page, String sn, int type) {
        String url = "";
        if (type == Constants.codeSeven) {
            //小区
            url = "http://www.listings.example/app/zufang/getxiaoqu";
        } else if (type == Constants.codeEight) {
            //推荐
            url = "http://www.listings.example/app/zufang/tuijian";
        } else if (type == Constants.codeNine) {
            //小区的出租列表
            url = "http://www.listings.example/app/xiaoqu/chuzu";
        } else if (type == Constants.codeTen) {
            //经纪人的出租列表
            url = "http://www.listings.example/app/jjr/GetChuzuByUserCode";
        }
        // The chosen URL is logged together with page, sn and type before the request is built.
        UiUtils.logInfo(page + " sn:" + sn + " type:" + type + " url:" + url);
        RequestParams requestParams = new RequestParams(url);
        //添加请求参数
        requestParams.addBodyParameter("page", page + "");
        // Only the codeTen endpoint takes sn under the key user_code; the other three types send
        // it as id.
        if (type == Constants.codeTen) {
            requestParams.addBodyParameter("user_code", sn);
        } else {
            requestParams.addBodyParameter("id", sn);
        }

        x.http().post(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onError(Throwable throwable, boolean isOnCallback) {
                UiUtils.logInfo("请求失败");
                listener.onFailure("请求失败:" + throwable.getMessage());
            }

            @Override
            public void onFinished() {
            }

            // 当请求成功的时候回调方法
            @Override
            public void onSuccess(String result) {
                UiUtils.logInfo("根据类型获取租房列表:" + result);
                //判断是否是json格式
                if (UiUtils.isJsonString(result)) {
                    //JSON解析
                    BaseBean baseBean = JSON.parseObject(result, BaseBean.class);
                    if (baseBean != null) {
                        // Uses the same success test as fetchRentalList, forwarding the raw text
                        // on success and only msg on an error code.
                        if (baseBean.getCode() == Constants.successCode) {
                            //请求成功
                            listener.onSuccess(result);
                        } else {
                            //收到错误码 请求失败
                            listener.onFailure(baseBean.getMsg());
                        }
                    }
                } else {
                    listener.onFailure("不是json格式");
                }
            }
        });
    }

}
