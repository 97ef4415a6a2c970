/*
 * Requests one page of news for a new house, filtered by a numeric type. It checks the reply's
 * code and reports to a NewHouseNewsView, passing the raw body on success and the server message
 * or a fixed text on failure.
 */
package com.dalnezo.house.net;

import android.content.Context;

import com.dalnezo.house.entities.BaseDataBean;
import com.dalnezo.house.util.Constants;
import com.dalnezo.house.util.UiUtils;
import com.dalnezo.house.callback.NewHouseNewsView;
import com.alibaba.fastjson.JSON;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class NewHouseNewsApi {
    private Context context;
    NewHouseNewsView listener;

    public NewHouseNewsApi(Context context, NewHouseNewsView listener){
        this.context=context;
        this.listener=listener;
    }

    public void loadNewHouseNews(String id,int type,int page){
        String url="http://www.server.example/app/xinfang/lpdt";
        UiUtils.logInfo(" id:"+id+" url:"+url);

        RequestParams params=new RequestParams(url);
        params.addBodyParameter("id",id);
        // Type and page are sent as decimal text with no range check; for example type 1 and page
        // 3 become "1" and "3".
        params.addBodyParameter("type",""+type);
        params.addBodyParameter("page",""+page);

        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                UiUtils.logInfo("请求成功"+result);

                if(UiUtils.isJsonString(result)) {

                    // Parsed only to read the code and message; the news list itself stays in the
                    // raw string handed to the listener.
                    BaseDataBean baseDataBean=JSON.parseObject(result,BaseDataBean.class);

                    // A null parse result calls neither listener method.
                    if(null!=baseDataBean){
                        if(baseDataBean.getCode() == Constants.successCode){
                            listener.onNewsLoaded(result);
                        }else{
                            listener.onNewsFailed(baseDataBean.getMsg());
                        }
                    }
                }else{
                    listener.onNewsFailed("不是json格式");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                UiUtils.logInfo("请求失败");
                // A null exception message appends the word "null" after the prefix.
                listener.onNewsFailed("请求失败:"+ex.getMessage());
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
