/*
 * Builds a WeChat web-page share request and keeps the SDK handle and the result receiver together
 * for one screen. The constructor creates the API handle and a receiver bound to this instance;
 * register() must run before a share so the result broadcast is caught, and unregister() undoes
 * both. shareWebPage() packs the URL, title, description and an optional thumbnail into one
 * request whose scene follows the type argument. Response carries errCode and type across the
 * broadcast as a Parcelable.
 */
package com.dalnezo.house.util;

import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

/**
 * Shares a web page to WeChat through the WeChat OpenSDK: type 0 to a chat, 1 to Moments. The
 * result comes back as a broadcast with a Response under "result", which WXShareReceiver hands to
 * the listener.
 */
public class WXShare {
    /** The app id registered with the WeChat open platform. */
    public static final String APP_ID = "wx0000000000000000";
    /** Action of the result broadcast read by WXShareReceiver. */
    public static final String ACTION_SHARE_RESPONSE = "com.dalnezo.house.action.WX_SHARE_RESPONSE";
    /**
     * Edge in pixels of the square thumbnail; a picture of any aspect ratio is stretched to 150 by
     * 150.
     */
    private static final int THUMB_SIZE = 150;

    private final Context context;
    private final IWXAPI api;
    private final WXShareReceiver receiver;
    OnResponseListener listener;

    public WXShare(Context context) {
        this.context = context;
        this.api = WXAPIFactory.createWXAPI(context, APP_ID, true);
        // The receiver keeps this instance, and the one created here is the same object that
        // register() and unregister() pass to the context.
        this.receiver = new WXShareReceiver(this);
    }

    public void register() {
        api.registerApp(APP_ID);
        context.registerReceiver(receiver, new IntentFilter(ACTION_SHARE_RESPONSE));
    }

    public void unregister() {
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, so calling this without register(), or a second time, only logs.
        try {
            api.unregisterApp();
            context.unregisterReceiver(receiver);
        } catch (IllegalArgumentException e) {
            UiUtils.logInfo("share receiver was not registered");
        }
    }

    public void shareWebPage(int type, Context context, String url, String title, String description, Bitmap thumb) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage message = new WXMediaMessage(webpage);
        message.title = title;
        message.description = description;
        if (thumb != null) {
            // Scaled and JPEG-compressed at quality 85 to keep the bytes small; a null thumb
            // leaves thumbData unset.
            Bitmap scaled = Bitmap.createScaledBitmap(thumb, THUMB_SIZE, THUMB_SIZE, true);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            scaled.compress(Bitmap.CompressFormat.JPEG, 85, out);
            message.thumbData = out.toByteArray();
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The time suffix gives each request its own transaction string.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = message;
        // Only type 1 picks Moments (the timeline scene); 0 and every other value fall through to
        // a chat session.
        req.scene = type == 1 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }

    /**
     * The detail screens' share without a downloaded picture: the same web-page share.
     */
    public void share(int type, Context context, String url, String title, String description, Bitmap thumb) {
        shareWebPage(type, context, url, title, description, thumb);
    }

    public interface OnResponseListener {
        void onSuccess();

        void onCancel();

        void onFail(String message);
    }

    /**
     * WeChat's answer to one share: errCode 0 success, -2 cancelled, -4 denied, -5 unsupported.
     */
    public static class Response implements Parcelable {
        public int errCode;
        private int type;

        /**
         * Copies the two values the listener needs out of the SDK's response so they can travel in
         * an Intent extra.
         */
        public Response(BaseResp resp) {
            errCode = resp.errCode;
            type = resp.getType();
        }

        protected Response(Parcel in) {
            errCode = in.readInt();
            type = in.readInt();
        }

        public int getType() {
            return type;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Written in the same order, errCode then type, in which the Parcel constructor reads
            // them; swapping one side would swap the values.
            dest.writeInt(errCode);
            dest.writeInt(type);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Android uses this static CREATOR to rebuild a Response when the "result" extra is read
         * back from the broadcast Intent.
         */
        public static final Creator<Response> CREATOR = new Creator<Response>() {
            @Override
            public Response createFromParcel(Parcel in) {
                return new Response(in);
            }

            @Override
            public Response[] newArray(int size) {
                return new Response[size];
            }
        };
    }
}
