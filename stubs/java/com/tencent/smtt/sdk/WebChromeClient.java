// Stand-in for com.tencent.smtt.sdk.WebChromeClient (X5 browser engine, not rebuilt): title and progress callbacks.
package com.tencent.smtt.sdk;

public class WebChromeClient {

    public void onReceivedTitle(WebView webView, String title) {
    }

    public void onProgressChanged(WebView webView, int newProgress) {
    }
}
