/*
 * Runs a paged new-house search with a title and three numeric filters. Each filter is posted
 * under its server field name, and the reply is checked for JSON and its code compared with the
 * success code. The raw body goes to the shared ResponseListener on success, and the server
 * message or a fixed text goes to it otherwise.
 */
package com.dalnezo.house.net;

import android.content.Context;

import com.dalnezo.house.entities.BaseBean;
import com.dalnezo.house.util.Constants;
import com.dalnezo.house.util.UiUtils;
import com.dalnezo.house.callback.ResponseListener;
import com.alibaba.fastjson.JSON;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class NewHouseSearchApi {
    private Context context;
    ResponseListener listener;

    public NewHouseSearchApi(Context context, ResponseListener listener){
        this.context=context;
        this.listener=listener;
    }

    public void searchNewHouses(int page,String title,int areaId,int priceId,int typeId){
        String url="http://www.server.example/app/xinfang/xinfang_list";
        // Logs every search input, so the title typed by the user appears in the log.
        UiUtils.logInfo(page+" title:"+title+
                " areaId:"+areaId+
                " price_id"
                +priceId+
                " type_id"+typeId+" url:"+url);

        RequestParams params=new RequestParams(url);
        params.addBodyParameter("page",""+page);
        // The title is posted as given, with no trimming.
        params.addBodyParameter("title",title);
        // Each id becomes decimal text under the server's field name: area as g_id, price as
        // lp_avgprice and type as lptype, so areaId 5 is sent as g_id="5".
        params.addBodyParameter("g_id",""+areaId);
        params.addBodyParameter("lp_avgprice",""+priceId);
        params.addBodyParameter("lptype",""+typeId);

        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                UiUtils.logInfo("请求成功"+result);

                if(UiUtils.isJsonString(result)) {

                    // Parsed only to check the code and message; the listener receives the raw
                    // body and must parse the results itself.
                    BaseBean baseBean= JSON.parseObject(result,BaseBean.class);

                    // A null parse result calls neither listener method.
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
                // A null exception message appends the word "null" after the prefix.
                listener.onFailure("请求失败:"+ex.getMessage());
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
