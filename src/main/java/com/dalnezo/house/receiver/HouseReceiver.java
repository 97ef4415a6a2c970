/*
 * Receives push broadcasts, restarts the push service on every broadcast, logs the action and
 * extras, and branches on the action string. Registration, custom-message and notification-arrival
 * broadcasts are only logged. Only a notification-opened broadcast with a non-empty extra payload
 * goes further, by handing that payload to openDetailActivity. That method parses the JSON, picks
 * a detail screen by its type, and, when sn is present, starts the main screen and then the detail
 * screen.
 */
package com.dalnezo.house.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.service.PushService;

import com.dalnezo.house.HousingApplication;
import com.dalnezo.house.ue.ui.AllrentDetailActivity;
import com.dalnezo.house.ue.ui.MainActivity;
import com.dalnezo.house.ue.ui.SecondHouseDetailActivity;
import com.alibaba.fastjson.JSON;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class HouseReceiver extends BroadcastReceiver {

    @SuppressWarnings("unused")
    private Context context;
    private MediaPlayer mediaPlayer = null;
    String sourceType = "second";

    @Override
    public void onReceive(Context context, Intent intent) {
        // This runs before the action is checked, so every broadcast this receiver gets also
        // starts the push service.
        context.startService(new Intent(context,PushService.class));
        this.context = context;
        Log.i("JPush", "getAction:" + intent.getAction());
        Bundle bundle = intent.getExtras();
        // Serialises the whole extras bundle for logging, so the log shows every key the push
        // carried.
        Log.i("JPush", "bundle:" + JSON.toJSONString(bundle));

        // The constant is on the left of each comparison, so a null action falls through to the
        // final else instead of throwing.
        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
            Log.d("JPush", "[MyReceiver] 接收Registration Id : " + bundle.getString("cn.jpush.android.REGISTRATION_ID"));

        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
            Log.d("JPush", "[MyReceiver] 接收: " + bundle.getString("cn.jpush.android.MESSAGE")+":hahaha");
            String t=bundle.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE");
            String c=bundle.getString("cn.jpush.android.ALERT");
            String e=bundle.getString("cn.jpush.android.EXTRA");
            String m=bundle.getString("cn.jpush.android.MESSAGE");

            Log.d("JPush", "ACTION_MESSAGE_RECEIVED通知t:"+t+" c:"+c+" e:"+e+" m:"+m);


        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            Log.d("JPush", "收到了通知");
            String t=bundle.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE");
            String c=bundle.getString("cn.jpush.android.ALERT");
            String m=bundle.getString("cn.jpush.android.MESSAGE");
            String source_type=bundle.getString("cn.jpush.android.EXTRA");
            bundle.getString("cn.jpush.android.NOTIFIACATION_ACTION_EXTRA");


            Log.d("JPush", "收到了通知t:"+t+" c:"+c+" e:"+source_type+" m:"+m);

        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            String t=bundle.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE");
            String c=bundle.getString("cn.jpush.android.ALERT");
            //获取下发的json，json为我们自定义的通知，内容含sn
            String extra=bundle.getString("cn.jpush.android.EXTRA");
            Log.d("JPush", "用户点击打开了通知:t:"+t+" c:"+c+" extra:"+extra);
            // TextUtils.isEmpty treats both null and "" as empty, so only a payload with content
            // is parsed.
            if(!TextUtils.isEmpty(extra)){
                Log.d("JPush", "not null");
                openDetailActivity(context,extra);
            }else{
                Log.d("JPush", "null");
            }

        } else {
            Log.d("JPush", "Unhandled intent - " + intent.getAction());
        }
    }

    /**
     * @param content 格式: {"sn":"sn", "type":"1/2"}
     */
    private void openDetailActivity(Context context ,String content){
        try {
            Log.d("JPush", "content:"+content);
            // The payload must be a JSON object with "type" and "sn". If either key is missing,
            // getString throws JSONException, which the catch below prints, and nothing is opened.
            JSONObject object=new JSONObject(content);
            String type=object.getString("type");
            String sn=object.getString("sn");
            Log.d("JPush", "sn:"+sn+" type:"+type);
            Intent intent;
            // Only the exact string "1" selects the second-hand detail screen; any other type
            // value, such as "2", opens the rent detail screen.
            if(type.equals("1")){
                //类型为1，说明是二手房
                intent=new Intent(context, SecondHouseDetailActivity.class);
            }else {
                intent=new Intent(context, AllrentDetailActivity.class);

            }

            if(!TextUtils.isEmpty(sn)){
                // Called before either screen is started, so whatever exitApp does to running
                // screens happens before the new ones open.
                HousingApplication.instance.exitApp();
                //先重新打开主界面，再打开详情界面
                Intent it = new Intent(context,MainActivity.class);
                it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(it);
                // The sn reaches the chosen detail screen as a string extra under the key "sn".
                intent.putExtra("sn", sn);
                //从Receiver启动activity必须加Intent.FLAG_ACTIVITY_NEW_TASK
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


}
