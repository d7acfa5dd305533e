package com.tencent.smtt.sdk;

import com.tencent.smtt.export.external.interfaces.JsResult;

/** Stand-in for Tencent X5's WebChromeClient (not served): the browser-chrome callbacks the app overrides. */
public class WebChromeClient {
    public void onProgressChanged(WebView view, int newProgress) {
    }

    public void onReceivedTitle(WebView view, String title) {
    }

    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        return false;
    }
}
