/*
 * Shows a guide's web page in a WebView and lets the user share it to WeChat. The GuideBean passed
 * in the intent supplies both the URL to load and the share payload. The title-bar share button
 * checks for WeChat and a bean, then opens an ActionPopup whose options go through shareListener
 * to shareGuide. shareGuide fetches a thumbnail with Glide before handing everything to WXShare.
 * WXShare is registered in initViews and unregistered in onDestroy, so the two calls stay paired
 * over the activity's life.
 */
package com.dalnezo.house.ue.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.dalnezo.house.R;
import com.dalnezo.house.entities.GuideBean;
import com.dalnezo.house.popup.ActionPopup;
import com.dalnezo.house.util.ToastUtils;
import com.dalnezo.house.util.UiUtils;
import com.dalnezo.house.util.WXShare;
import com.dalnezo.house.view.TitleBarHelper;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_guide_detail)
public class GuideDetailActivity extends BaseActivity {
    @ViewInject(R.id.web_view)
    WebView webView;
    @ViewInject(R.id.right_button)
    ImageView shareButton;

    GuideBean guideBean;
    WXShare wxShare;

    ActionPopup actionPopup;
    @Override
    public void initViews() {
        TitleBarHelper.setTitleBar(this, "攻略详情", "", R.drawable.nav_share);
        shareButton.setVisibility(View.VISIBLE);
        // The application context is passed so the share helper does not hold this activity; the
        // register call here is matched by unregister in onDestroy.
        wxShare = new WXShare(this.getApplicationContext());
        wxShare.register();
        // Without a "bean" extra nothing is loaded, and the share button later returns early, so
        // shareGuide is only reached with a non-null bean.
        guideBean = (GuideBean) getIntent().getSerializableExtra("bean");
        if (guideBean != null) {
            webView.loadUrl(guideBean.getUrl());
        }
        // Returning true after loading the URL in the same view keeps every followed link inside
        // this WebView.
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The WeChat check comes first, so the toast appears even when there is no bean to
                // share.
                if (!UiUtils.isWeChatInstalled(getApplicationContext())) {
                    ToastUtils.show("请先安装微信客户端");
                    return;
                }
                if (guideBean == null) {
                    return;
                }
                // A new popup is built on every tap and replaces the stored reference, which is
                // the one option three dismisses.
                actionPopup = new ActionPopup(GuideDetailActivity.this, shareListener);
                actionPopup.showAtLocation((View) findViewById(R.id.activity_guide_detail), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        });
    }

    View.OnClickListener shareListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Share type 0 goes to a chat and 1 to Moments, as WXShare.shareWebPage takes them.
            switch(v.getId()) {
                case R.id.option_one:
                    shareGuide(0);
                    break;
                case R.id.option_two:
                    shareGuide(1);
                    break;
                case R.id.option_three:
                    if (actionPopup != null && actionPopup.isShowing()) {
                        actionPopup.dismiss();
                    }
                    break;
            }
        }
    };

    final void shareGuide(final int shareType) {
        showLoading(true, "正在获取分享信息，请稍后.....");
        // With an empty page URL there is no image fetch, and the share goes out at once with the
        // bundled drawable as its thumbnail.
        if (TextUtils.isEmpty(guideBean.getUrl())) {
            dismissLoading();
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.a1);
            wxShare.shareWebPage(shareType, getApplicationContext(), guideBean.getUrl(), guideBean.getTitle(), guideBean.getDescription(), bitmap);
            return;
        }
        // The bean's image path is relative and gets the site's host prepended to form the picture
        // URL.
        String imageurl = "http://www.site.example" + guideBean.getImg();
        DrawableTypeRequest<String> glideRequest = Glide.with(this).load(imageurl);
        // On this path, dismissLoading and the share run once the picture has loaded or failed: a
        // picture that fails shares with the bundled drawable. The bitmap is requested at its
        // original size.
        glideRequest.asBitmap()
                .placeholder(R.drawable.a1)
                .into(new SimpleTarget<Bitmap>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {
                    @Override
                    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> transition) {
                        dismissLoading();
                        wxShare.shareWebPage(shareType, getApplicationContext(), guideBean.getUrl(), guideBean.getTitle(), guideBean.getDescription(), bitmap);
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        dismissLoading();
                        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.a1);
                        wxShare.shareWebPage(shareType, getApplicationContext(), guideBean.getUrl(), guideBean.getTitle(), guideBean.getDescription(), bitmap);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering after super keeps the registration made in initViews from outliving the
        // activity.
        wxShare.unregister();
    }
}
