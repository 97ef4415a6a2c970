/*
 * Turns WeChat share result broadcasts into calls on the owning WXShare's listener: the Response
 * in the result extra is logged. Then errCode 0 means success, -2 means cancel, and any other code
 * means failure with a message.
 */
package com.dalnezo.house.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class WXShareReceiver extends BroadcastReceiver {
    final WXShare share;
    WXShareReceiver(WXShare wxShare) {
        this.share = wxShare;
    }

    /**
     * 微信开放平台回调消息
     * @param context
     * @param intent
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        WXShare.Response resp = intent.getParcelableExtra("result");
        UiUtils.logInfo("type: " + resp.getType());
        UiUtils.logInfo("errCode: " + resp.errCode);

        // With no listener set the result is only logged; -4 and -5 get specific messages, and
        // other codes get a generic one.
        if (share.listener != null) {
            if (resp.errCode == 0) {
                share.listener.onSuccess();
            } else if (resp.errCode == -2) {
                share.listener.onCancel();
            } else {
                String errMsg;
                switch (resp.errCode) {
                    case -4:
                        errMsg = "发送被拒绝";
                        break;
                    case -5:
                        errMsg = "不支持错误";
                        break;
                    default:
                        errMsg = "发送返回";
                        break;
                }
                share.listener.onFail(errMsg);
            }
        }
    }
}
