/*
 * Opens a web page comparing the listings whose ids arrive in the "ids" extra, which the
 * comparison list sends comma-joined, e.g. "101,205". The ids are appended to a fixed base path. A
 * WebViewClient keeps links inside this WebView and shows a loading indicator from each page start
 * until it finishes.
 */
package com.dalnezo.house.ue.ui;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dalnezo.house.R;
import com.dalnezo.house.view.TitleBarHelper;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_compare_second_detail)
public class CompareSecondDetailActivity extends BaseActivity {

    @ViewInject(R.id.webView)
    WebView webView;

    @Override
    public void initViews() {
        TitleBarHelper.setTitleText(this,"对比");
        String ids = getIntent().getStringExtra("ids");
        String url = "http://www.listings.example/mobile/compareapp/index/ids/" + ids;
        webView.loadUrl(url);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the link in the same view and returning true keeps navigation out of an
                // external browser.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                showLoading(true,getResources().getString(R.string.loading_text));
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                dismissLoading();
            }
        });
    }
}
