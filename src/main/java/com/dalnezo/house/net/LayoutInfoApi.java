/*
 * Requests one layout record by id and a numeric type index, then reports to a HouseTypeView. On
 * success it passes the raw reply body, and otherwise the server message or a fixed text.
 */
package com.dalnezo.house.net;

import android.content.Context;

import com.dalnezo.house.entities.BaseDataBean;
import com.dalnezo.house.util.Constants;
import com.dalnezo.house.util.UiUtils;
import com.dalnezo.house.callback.HouseTypeView;
import com.alibaba.fastjson.JSON;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class LayoutInfoApi {
    private Context context;
    HouseTypeView listener;

    public LayoutInfoApi(Context context, HouseTypeView listener){
        this.context=context;
        this.listener=listener;
    }

    public void loadLayoutInfo(String id,int index){
        String url="http://www.server.example/app/xinfang/huxing_info";
        UiUtils.logInfo(" id:"+id+" url:"+url);

        RequestParams params=new RequestParams(url);
        params.addBodyParameter("id",id);
        // The index is sent as decimal text, for example 2 becomes "2", and its range is not
        // checked.
        params.addBodyParameter("type",""+index);

        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                UiUtils.logInfo("请求成功"+result);

                if(UiUtils.isJsonString(result)) {

                    // The body is parsed as the data-carrying bean only to read its code and
                    // message; the listener receives the unparsed string.
                    BaseDataBean baseDataBean=JSON.parseObject(result,BaseDataBean.class);

                    // A null parse result calls neither listener method.
                    if(null!=baseDataBean){
                        if(baseDataBean.getCode() == Constants.successCode){
                            listener.onHouseTypesLoaded(result);
                        }else{
                            listener.onHouseTypesFailed(baseDataBean.getMsg());
                        }
                    }
                }else{
                    listener.onHouseTypesFailed("不是json格式");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                UiUtils.logInfo("请求失败");
                // If the exception has no message, string concatenation appends the word "null"
                // after the prefix.
                listener.onHouseTypesFailed("请求失败:"+ex.getMessage());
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
