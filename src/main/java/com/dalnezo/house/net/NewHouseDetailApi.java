/*
 * Handles the network side of a new-house detail screen through four requests that share one
 * NewHouseDetailView. These are the detail itself, houses around it, follow, and unfollow. Each
 * posts form fields, waits for an asynchronous reply, checks for JSON, compares the reply code
 * with the success code and routes the result to a listener method. Failure paths are shared: the
 * detail and around requests both report to the detail failure method, and follow and unfollow
 * both report to the follow failure method.
 */
package com.dalnezo.house.net;

import android.content.Context;

import com.dalnezo.house.entities.BaseBean;
import com.dalnezo.house.entities.BaseDataBean;
import com.dalnezo.house.util.Constants;
import com.dalnezo.house.util.PrefsHelper;
import com.dalnezo.house.util.UiUtils;
import com.dalnezo.house.callback.NewHouseDetailView;
import com.alibaba.fastjson.JSON;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class NewHouseDetailApi {
    private Context context;
    /**
     * Set once in the constructor and called from every callback without a null check.
     */
    NewHouseDetailView listener;

    public NewHouseDetailApi(Context context, NewHouseDetailView listener){
        this.context=context;
        this.listener=listener;
    }

    public void loadNewHouseDetail(String id){
        String url="http://www.server.example/app/xinfang/xinfang_detail";
        UiUtils.logInfo(" id:"+id+" url:"+url);

        RequestParams params=new RequestParams(url);
        params.addBodyParameter("id",id);
        // The detail request carries the stored user id alongside the house id, read as an int and
        // sent as decimal text.
        params.addBodyParameter("user_id",""+PrefsHelper.getInstance().getInt(Constants.userIdKey));

        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                UiUtils.logInfo("请求成功"+result);

                if(UiUtils.isJsonString(result)) {

                    // Parsed as the data-carrying bean because its data field is handed on
                    // directly below.
                    BaseDataBean baseDataBean=JSON.parseObject(result,BaseDataBean.class);

                    if(null!=baseDataBean){
                        if(baseDataBean.getCode() == Constants.successCode){
                            // Unlike the other requests here, success passes the parsed data field
                            // rather than the raw body, so the listener gets no code or message.
                            listener.onDetailLoaded(baseDataBean.getData());
                        }else{
                            listener.onDetailFailed(baseDataBean.getMsg());
                        }
                    }
                }else{
                    listener.onDetailFailed("不是json格式");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                UiUtils.logInfo("请求失败");
                // A null exception message ends up as the word "null" after the prefix.
                listener.onDetailFailed("请求失败:"+ex.getMessage());
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Sends only the house id, with no user id, and passes the raw body to its own success method.
     */
    public void loadAroundNewHouses(String id){
        String url="http://www.server.example/app/xinfang/getlp_around";
        UiUtils.logInfo(" id:"+id+" url:"+url);

        RequestParams params=new RequestParams(url);
        params.addBodyParameter("id",id);

        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                UiUtils.logInfo("请求成功"+result);

                if(UiUtils.isJsonString(result)) {

                    // Parsed with the plain bean only to read its code and message.
                    BaseBean baseBean=JSON.parseObject(result,BaseBean.class);

                    if(null!=baseBean){
                        if(baseBean.getCode() == Constants.successCode){
                            listener.onAroundHousesLoaded(result);
                        }else{
                            // Failures go to the detail failure method, the same one used by the
                            // detail request, so the two cannot be told apart in that callback.
                            listener.onDetailFailed(baseBean.getMsg());
                        }
                    }
                }else{
                    listener.onDetailFailed("不是json格式");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                UiUtils.logInfo("请求失败");
                listener.onDetailFailed("请求失败:"+ex.getMessage());
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    public void followNewHouse(String id){
        String url="http://www.server.example/app/xinfang/guanzhu";
        UiUtils.logInfo(" id:"+id+" url:"+url);

        RequestParams params=new RequestParams(url);
        params.addBodyParameter("id",id);
        // Follow sends both the house id and the stored user id.
        params.addBodyParameter("user_id",""+PrefsHelper.getInstance().getInt(Constants.userIdKey));


        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                UiUtils.logInfo("关注：请求成功"+result);

                if(UiUtils.isJsonString(result)) {

                    BaseBean baseBean=JSON.parseObject(result,BaseBean.class);

                    if(null!=baseBean){
                        if(baseBean.getCode() == Constants.successCode){
                            // On success the server's message, not the body, is passed on, so the
                            // listener receives whatever text the server put there.
                            listener.onFollowSuccess(baseBean.getMsg());
                        }else{
                            listener.onFollowFailed(baseBean.getMsg());
                        }
                    }
                }else{
                    listener.onFollowFailed("不是json格式");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                UiUtils.logInfo("请求失败");
                listener.onFollowFailed("请求失败:"+ex.getMessage());
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * The argument named sn is posted under the field name "id", the same field the follow request
     * uses.
     */
    public void unfollowNewHouse(String sn){
        String url="http://www.server.example/app/xinfang/resetguanzhu";
        UiUtils.logInfo(" sn:"+sn+" url:"+url);

        RequestParams params=new RequestParams(url);
        params.addBodyParameter("id",sn);
        params.addBodyParameter("user_id",""+PrefsHelper.getInstance().getInt(Constants.userIdKey));


        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                UiUtils.logInfo("取消关注：请求成功"+result);

                if(UiUtils.isJsonString(result)) {

                    BaseBean baseBean=JSON.parseObject(result,BaseBean.class);

                    if(null!=baseBean){
                        if(baseBean.getCode() == Constants.successCode){
                            // Success has its own callback, but every failure below goes to the
                            // follow failure method.
                            listener.onUnfollowSuccess(baseBean.getMsg());
                        }else{
                            // Follow and unfollow failures share one callback, so a listener must
                            // track which request it made to interpret the message.
                            listener.onFollowFailed(baseBean.getMsg());
                        }
                    }
                }else{
                    listener.onFollowFailed("不是json格式");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                UiUtils.logInfo("请求失败");
                listener.onFollowFailed("请求失败:"+ex.getMessage());
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }
}
