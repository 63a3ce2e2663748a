/*
 * Shows the user agreement as a remote page in a web view, keeps link navigation inside that view
 * and destroys the view when the activity ends.
 */
package com.bridenex.hoursreading.common;

import android.os.Bundle;
import android.view.View;

import com.bridenex.hoursreading.R;
import com.bridenex.hoursreading.base.BaseActivity;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 用户协议界面, the user agreement page, set up like PrivacyActivity.
 */
@ContentView(R.layout.activity_agreement)
public class AgreementActivity extends BaseActivity {

    @ViewInject(R.id.webView)
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebSettings webSettings = webView.getSettings();
        webSettings.setDefaultTextEncodingName("utf-8");
        // JavaScript and DOM storage are turned on so the page's scripts can run and keep data.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // Links open in this same view.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL here and returning true keeps every followed link in this view
                // instead of handing it to a browser app.
                view.loadUrl(url);
                return true;
            }
        });
        webView.loadUrl("https://www.reader-app.example/html/user_agreement.html");
    }

    @Event(R.id.ic_back)
    private void onViewClicked(View view) {
        finish();
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // The view is destroyed before super.onDestroy to release its resources.
            webView.destroy();
        }
        super.onDestroy();
    }
}
