// Stand-in for com.tencent.smtt.sdk.WebViewClient (X5 browser engine, not rebuilt): page callbacks of the WebView stand-in.
package com.tencent.smtt.sdk;

public class WebViewClient {

    public void onPageFinished(WebView webView, String url) {
    }

    /**
     * False lets the WebView load the link itself.
     */
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        return false;
    }
}
