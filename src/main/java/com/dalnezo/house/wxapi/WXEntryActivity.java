package com.dalnezo.house.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dalnezo.house.util.WXShare;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat starts this screen with its answer to a share; the answer goes on as WXShare's result
 * broadcast, which WXShareReceiver reads, and the screen closes.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXAPIFactory.createWXAPI(this, WXShare.APP_ID, true).handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        sendBroadcast(new Intent(WXShare.ACTION_SHARE_RESPONSE).putExtra("result", new WXShare.Response(resp)));
    }
}
