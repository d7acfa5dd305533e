/*
 * Wraps the Tencent X5 WebView with app settings, a URL policy and a JavaScript call helper. The
 * two constructors that take attributes run setupWebView, which installs pageClient and applies
 * configureSettings. The context-only constructor sets only a background color. pageClient keeps
 * every navigated link out of the view: phone, SMS and web links go to other apps, mailto links go
 * to the email provider, and the rest are dropped. callJavascript queues a script, built from a
 * method name and an escaped string argument, onto the view's thread.
 */
package com.rallato.clientapp.widget.webview;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.rallato.clientapp.vendor.utils.LoggerUtil;
import com.rallato.clientapp.vendor.utils.ScreenAdapter;
import com.rallato.clientapp.vendor.utils.StringUtils;
import com.rallato.clientapp.vendor.utils.SystemUtilsKt;
import com.rallato.email.api.IEmailProvider;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.lang.reflect.Field;

/**
 * x5内核封装 WebView
 */
public class X5WebView extends WebView implements WebViewJsCaller {

    public X5WebView(Context context) {
        super(context);
        setBackgroundColor(85621);
    }

    public X5WebView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setupWebView();
    }

    public X5WebView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        setupWebView();
    }

    private WebViewClient pageClient = new WebViewClient() {

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String s) {
            LoggerUtil.Logger.log("webview", "shouldOverrideUrlLoading :" + s);
            // Returning true here, and in every branch below, means the view itself never loads a
            // navigated URL.
            if (StringUtils.isBlankOrNull(s)) {
                return true;
            }
            if (s.startsWith("tel:") || s.startsWith("sms:") || s.startsWith("http:") || s.startsWith
                ("https:")) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(s));
                    webView.getContext()
                        .startActivity(intent);
                } catch (ActivityNotFoundException e) {
                }
                return true;
            } else if (s.startsWith("mailto:")) {
                IEmailProvider.EmailProviderHolder.get()
                    .loginEmailAccount(webView.getContext(), s.replace("mailto:", ""), 0);
                return true;
            } else {
                return true;
            }
        }

        @Override
        public void onPageFinished(WebView webView, String s) {
            // Finishing on about:blank or a blank URL steps back in history instead of completing
            // normally.
            if ((!"about:blank".equals(s) && !StringUtils.isBlankOrNull(s))) {
                super.onPageFinished(webView, s);
            } else {
                webView.goBack();
            }
        }

        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            // Any SSL error cancels the load, so no certificate error is ever passed through.
            sslErrorHandler.cancel();
        }

        @Override
        public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
            super.onPageStarted(webView, s, bitmap);
        }
    };

    private void setupWebView() {
        setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        getView().setClickable(true);
        setWebViewClient(pageClient);
        configureSettings();
    }

    /**
     * 通过反射清除 BrowserFrame 的 sConfigCallback
     */
    public static void disableConfigCallback() {
        try {
            // Any failure, such as the class not existing on the running platform, is caught and
            // ignored. Callers get no signal whether the field was cleared.
            Class<?> aClass = Class.forName("android.webkit.BrowserFrame");
            Field configCallback = aClass.getDeclaredField("sConfigCallback");
            if (configCallback != null) {
                configCallback.setAccessible(true);
                // The field is static, so null is passed as the instance, and the field's value is
                // set to null.
                configCallback.set(null, null);
            }
        } catch (Throwable e) {
            // ignore
        }
    }

    @Override
    public void callJavascript(String method, String params, ValueCallback<String> callback) {
        // post queues the evaluation onto the view's UI thread instead of running it in the
        // caller's thread.
        post(() -> {
            String script = null;
            if (params == null) {
                // With null params the function is called with no arguments, for example
                // javascript:foo().
                script = String.format("javascript:%s()", method);
            } else {
                // 转义参数，避免破坏 JS 字符串字面量
                String escaped = params.replace("\\", "\\\\").replace("'", "\\'")
                    .replace("\n", "\\n").replace("\r", "\\r");
                script = String.format("javascript:%s('%s')", method, escaped);
            }
            evaluateJavascript(script, callback);
        });
    }

    /**
     * 配置webview
     */
    public void configureSettings() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (settings != null) {
                // Compatibility mode lets an HTTPS page load some HTTP content.
                settings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
        }
        // Appends the app's version name and version code to the default user agent, which lets
        // loaded pages read the app version.
        getSettings().setUserAgent(getSettings().getUserAgentString() + " QZDVName/" + SystemUtilsKt
            .getVersionName(getContext()) + " QZDVCode/" + SystemUtilsKt.getVersionCode
            (getContext()));
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAllowFileAccess(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setUseWideViewPort(true);
        settings.setSupportMultipleWindows(true);
        settings.setLoadWithOverviewMode(true);
        settings.setAppCacheEnabled(false);
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setGeolocationEnabled(true);
        settings.setAppCacheMaxSize(Long.MAX_VALUE);
        settings.setPluginState(WebSettings.PluginState.ON_DEMAND);

        // These later calls win: the final app cache size is 1024 * 1024 * 8 = 8,388,608 bytes,
        // and the app cache ends up enabled. This overrides the earlier disable and the
        // Long.MAX_VALUE size.
        settings.setAppCacheMaxSize(1024 * 1024 * 8);
        settings.setAppCacheEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
    }

    @Override
    public void setOverScrollMode(int mode) {
        super.setOverScrollMode(mode);
        // Every call re-applies the ScreenAdapter density with 750, not only the first call.
        ScreenAdapter.applyDensity(getContext(), 750.0F);
    }
}
