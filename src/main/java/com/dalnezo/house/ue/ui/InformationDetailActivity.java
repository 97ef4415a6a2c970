/*
 * Shows one news article as a web page. initViews reads the int "id" extra and appends it to the
 * article address. It then turns on wide viewport and JavaScript and loads the page into the
 * WebView.
 */
package com.dalnezo.house.ue.ui;

import android.os.Build;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dalnezo.house.R;
import com.dalnezo.house.util.UiUtils;
import com.dalnezo.house.view.TitleBarHelper;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * description：资讯详细页
 */
@ContentView(R.layout.activity_information_detail)
public class InformationDetailActivity extends BaseActivity {

    @ViewInject(R.id.webview)
    WebView webView;

    int newsId = 0;

    @Override
    public void initViews() {

        TitleBarHelper.setTitleText(this, "资讯详情");
        // getInt returns 0 when the extras bundle holds no "id".
        newsId = this.getIntent().getExtras().getInt("id");

        String url = "http://www.newsportal.example/mobile/newsapp/app_read/id/" + newsId;
        UiUtils.logInfo("infor index:" + url);

        WebSettings websetting = webView.getSettings();
        websetting.setUseWideViewPort(true);
        websetting.setJavaScriptEnabled(true);

        // setMixedContentMode exists only from API 21, so older devices skip it. Compatibility
        // mode lets a secure page load some plain http content.
        if (Build.VERSION.SDK_INT >= 21) {
            websetting.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        //强制在此webview页面上进行加载新页面。

        webView.setWebViewClient(new WebViewClient() {
            // Loading the link in the same view and returning true tells WebView the app handled
            // the navigation itself.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        webView.loadUrl(url);

    }

}
