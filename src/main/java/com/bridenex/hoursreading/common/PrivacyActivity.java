/*
 * Shows the privacy policy web page in a Tencent X5 WebView, with a back button that closes the
 * screen. onCreate binds the views, starts the X5 environment setup, then configures the view and
 * loads the page, and the view is destroyed along with the activity.
 */
package com.bridenex.hoursreading.common;

import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bridenex.hoursreading.R;
import com.bridenex.hoursreading.base.BaseActivity;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import org.xutils.common.util.LogUtil;

/**
 * 隐私政策界面
 */
public class PrivacyActivity extends BaseActivity {

    @BindView(R.id.webView)
    WebView webView;

    private WebSettings webSettings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
        // Binding must follow setContentView, since the views are looked up in the window's decor
        // view.
        ButterKnife.bind(this);

        // X5 core setup starts before the settings are applied and the page is loaded, and its
        // result is only logged.
        initWebView();
        initSetting();

        webView.loadUrl("https://www.reader-app.example/html/privacy_policy.html");
    }

    private void initSetting() {
        // Settings are applied only if the view returns them. JavaScript and DOM storage are
        // enabled so the page's scripts and local storage work, and images load automatically.
        webSettings = webView.getSettings();
        if (webSettings != null) {
            webSettings.setSupportZoom(false);
            webSettings.setBuiltInZoomControls(true);
            webSettings.setDisplayZoomControls(true);
            webSettings.setBlockNetworkImage(false);
            webSettings.setLoadsImagesAutomatically(true);
            webSettings.setDefaultTextEncodingName("utf-8");
            webSettings.setJavaScriptEnabled(true);
            //H5
            webSettings.setDomStorageEnabled(true);
        }

        if (webView != null) {
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView webView, String url) {
                    super.onPageFinished(webView, url);
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                    // 使用当前WebView加载新的链接
                    webView.loadUrl(url);
                    return true;
                }
            });
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onReceivedTitle(WebView webView, String title) {
                }

                @Override
                public void onProgressChanged(WebView webView, int newProgress) {
                    LogUtil.e("当前 腾讯X5 网速:" + newProgress);
                }
            });
        }
    }

    private void initWebView() {
        // Sets a translucent pixel format and a hidden, resizing soft keyboard on the window
        // before the web view is used.
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        //QbSdk初始化腾讯的x5内核
        QbSdk.setDownloadWithoutWifi(true);// 非wifi条件下允许下载X5内核
        // The callback only logs whether the X5 view setup succeeded; the core-finished hook does
        // nothing.
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
            @Override
            public void onCoreInitFinished() {

            }

            @Override
            public void onViewInitFinished(boolean b) {
                LogUtil.e(b ? "腾讯 X5 初始化成功！" : "腾讯 X5 初始化失败！");
            }
        };
        // x5内核初始化接口
        QbSdk.initX5Environment(getApplicationContext(), cb);
    }

    @OnClick({R.id.ic_back})
    public void onViewClicked() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Releases the web view before the activity itself is torn down. The null check covers a
        // view that was never bound.
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
