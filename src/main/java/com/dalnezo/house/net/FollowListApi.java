/*
 * Loads the current user's followed items from five list endpoints, one method per kind, each
 * taking a page number. Every method follows the same path. It reads the stored user id, posts it
 * with the page, and waits for an asynchronous reply. The reply is checked for JSON, parsed just
 * far enough to read its code and message, and then either the raw body or an error text goes to
 * the one listener passed to the constructor. Context and listener are fixed at construction and
 * shared by all five calls.
 */
package com.dalnezo.house.net;

import android.content.Context;

import com.dalnezo.house.entities.BaseBean;
import com.dalnezo.house.util.Constants;
import com.dalnezo.house.util.PrefsHelper;
import com.dalnezo.house.util.UiUtils;
import com.dalnezo.house.callback.ResponseListener;
import com.alibaba.fastjson.JSON;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class FollowListApi {
    private Context context;
    /**
     * Receives every outcome of all five requests; each callback calls it without a null check, so
     * it must be non-null before any reply arrives.
     */
    ResponseListener listener;

    public FollowListApi(Context context,ResponseListener listener){
        this.context=context;
        this.listener=listener;
    }

    //获取二手房的关注
    public void loadSecondHandFollows(int page){
        // The endpoint is fixed, so the page and the stored user id are the only inputs that vary
        // between calls.
        String url="http://www.server.example/app/guanzhu/ershoufang";
        UiUtils.logInfo("getstarSecond "+" url:"+url);

        RequestParams params=new RequestParams(url);
        // The user id is read when the call is made, so a stored id that changes between calls
        // affects the next request; concatenating with "" turns the int into decimal text, for
        // example 42 becomes "42".
        params.addBodyParameter("user_id",""+PrefsHelper.getInstance().getInt(Constants.userIdKey));

        // The page is sent unchecked, so values such as 0 or -1 reach the server as "0" or "-1".
        params.addBodyParameter("page",""+page);
        // The post returns at once and the reply arrives later in this callback, so the caller
        // learns the outcome only through the listener.
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                UiUtils.logInfo("请求成功：二手房"+result);
                // Checking for JSON first means a non-JSON body, such as an HTML error page,
                // becomes a fixed failure text rather than reaching the parser.
                if(UiUtils.isJsonString(result)) {

                    // The body is parsed only to read its code and message; the listener still
                    // gets the raw string and must parse the list itself.
                    BaseBean baseBean= JSON.parseObject(result,BaseBean.class);

                    // If parsing yields null, neither listener method runs for this reply.
                    if(null!=baseBean){
                        // Only an exact match with the success code counts as success; any other
                        // code is reported with the server's own message.
                        if(baseBean.getCode() == Constants.successCode){
                            listener.onSuccess(result);
                        }else{
                            listener.onFailure(baseBean.getMsg());
                        }
                    }
                }else{
                    listener.onFailure("不是json格式");
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                UiUtils.logInfo("请求失败");
                // Transport and HTTP errors all produce the same fixed text and the exception is
                // dropped, so the listener cannot tell a timeout from a server error.
                listener.onFailure("请求失败");
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }


    //获取关注的新房
    public void loadNewHouseFollows(int page){
        // Same flow as the second-hand list; only the endpoint and the log tag differ.
        String url="http://www.server.example/app/guanzhu/xinfang";
        UiUtils.logInfo("getstarNew "+" url:"+url);

        RequestParams params=new RequestParams(url);
        params.addBodyParameter("user_id",""+PrefsHelper.getInstance().getInt(Constants.userIdKey));

        params.addBodyParameter("page",""+page);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                UiUtils.logInfo("请求成功：新房"+result);
                if(UiUtils.isJsonString(result)) {

                    BaseBean baseBean= JSON.parseObject(result,BaseBean.class);

                    if(null!=baseBean){
                        if(baseBean.getCode() == Constants.successCode){
                            listener.onSuccess(result);
                        }else{
                            listener.onFailure(baseBean.getMsg());
                        }
                    }
                }else{
                    listener.onFailure("不是json格式");
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                UiUtils.logInfo("请求失败");
                listener.onFailure("请求失败");
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }


    //获取关注出租房
    public void loadRentFollows(int page){
        String url="http://www.server.example/app/guanzhu/zufang";
        UiUtils.logInfo("getstarREnt "+" url:"+url);
        RequestParams params=new RequestParams(url);
        params.addBodyParameter("user_id",""+PrefsHelper.getInstance().getInt(Constants.userIdKey));

        params.addBodyParameter("page",""+page);
        // Logs the full request inputs and reads the stored user id a second time; the value sent
        // was already read in the earlier step.
        UiUtils.logInfo("url:"+
                url+" userid:"+PrefsHelper.getInstance().getInt(Constants.userIdKey)
                +" page:"+page);

        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                UiUtils.logInfo("请求成功：租房"+result);
                if(UiUtils.isJsonString(result)) {

                    BaseBean baseBean= JSON.parseObject(result,BaseBean.class);

                    if(null!=baseBean){
                        if(baseBean.getCode() == Constants.successCode){
                            listener.onSuccess(result);
                        }else{
                            listener.onFailure(baseBean.getMsg());
                        }
                    }
                }else{
                    listener.onFailure("不是json格式");
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                UiUtils.logInfo("请求失败");
                listener.onFailure("请求失败");
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }


    //获取关注小区
    public void loadEstateFollows(int page){
        // Same request shape as the other lists: user id plus page, with replies going to the same
        // listener methods.
        String url="http://www.server.example/app/guanzhu/xiaoqu";
        UiUtils.logInfo("getstarEstate "+" url:"+url);
        RequestParams params=new RequestParams(url);
        params.addBodyParameter("user_id",""+PrefsHelper.getInstance().getInt(Constants.userIdKey));

        params.addBodyParameter("page",""+page);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                UiUtils.logInfo("请求成功:小区"+result);
                if(UiUtils.isJsonString(result)) {

                    BaseBean baseBean= JSON.parseObject(result,BaseBean.class);

                    if(null!=baseBean){
                        if(baseBean.getCode() == Constants.successCode){
                            listener.onSuccess(result);
                        }else{
                            listener.onFailure(baseBean.getMsg());
                        }
                    }
                }else{
                    listener.onFailure("不是json格式");
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                UiUtils.logInfo("请求失败");
                listener.onFailure("请求失败");
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    //获取关注经纪人
    public void loadAgentFollows(int page){
        // Same request shape again; because all five methods share one listener, a caller that
        // issues several at once cannot tell from the callback which list a reply belongs to.
        String url="http://www.server.example/app/guanzhu/jjr";
        UiUtils.logInfo("getstarAgent "+" url:"+url);

        RequestParams params=new RequestParams(url);
        params.addBodyParameter("user_id",""+PrefsHelper.getInstance().getInt(Constants.userIdKey));

        params.addBodyParameter("page",""+page);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                UiUtils.logInfo("请求成功：经纪人"+result);
                if(UiUtils.isJsonString(result)) {

                    BaseBean baseBean= JSON.parseObject(result,BaseBean.class);

                    if(null!=baseBean){
                        if(baseBean.getCode() == Constants.successCode){
                            listener.onSuccess(result);
                        }else{
                            listener.onFailure(baseBean.getMsg());
                        }
                    }
                }else{
                    listener.onFailure("不是json格式");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                UiUtils.logInfo("请求失败");
                listener.onFailure("请求失败");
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
