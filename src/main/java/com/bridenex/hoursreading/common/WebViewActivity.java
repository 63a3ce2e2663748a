/*
 * Loads the page named by the "url" extra into an smtt WebView and keeps every later link inside
 * that same view. The generated binding fills webView and progressBar; initSetting then sets up
 * the view, and its chrome client feeds the page title and load progress to the header. On destroy
 * the view is torn down before the bindings are cleared.
 */
package com.bridenex.hoursreading.common;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bridenex.hoursreading.R;
import com.bridenex.hoursreading.base.BaseActivity;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import butterknife.Unbinder;

import org.xutils.common.util.LogUtil;

/**
 * In-app web page: the home banner's http(s) links and the ZX page. The address comes in the
 * extra "url"; the bar under the title shows the loading progress and the title is the page's own.
 */
public class WebViewActivity extends BaseActivity {

    public WebView webView;
    public ProgressBar progressBar;
    private TextView tvTitle;
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        // Sets webView and progressBar; initSetting and loadUrl below dereference webView, so this
        // must run before them.
        unbinder = new WebViewActivity_ViewBinding(this);
        tvTitle = findViewById(R.id.tv_title);
        findViewById(R.id.ic_back).setOnClickListener(v -> finish());
        initSetting();
        String url = getIntent().getStringExtra("url");
        LogUtil.e("网页：" + url);
        // A missing or empty extra leaves the view blank, since nothing is loaded.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    private void initSetting() {
        WebSettings webSettings = webView.getSettings();
        if (webSettings != null) {
            webSettings.setDefaultTextEncodingName("utf-8");
            webSettings.setJavaScriptEnabled(true);
            webSettings.setDomStorageEnabled(true);
        }
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // Loading the url here and returning true keeps every clicked link in this view
                // rather than handing it to another app.
                webView.loadUrl(url);
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView webView, String title) {
                tvTitle.setText(title);
            }

            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                progressBar.setProgress(newProgress);
                // Progress 45 shows the bar at 45; 100 hides it; a later navigation reporting
                // below 100 shows it again.
                progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // Destroyed while the field still points at it; unbind below nulls the field, so this
            // order is required.
            webView.destroy();
        }
        unbinder.unbind();
        super.onDestroy();
    }
}
