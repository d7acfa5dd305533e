/*
 * Shows product details in a WebView by loading a bundled HTML page and pushing the product info
 * string into it through a JavaScript call. onCreateView inflates the layout, fires the base
 * fragment's view callback and sets up the page. setProductInfo stores the text and pushes it, and
 * the page can ask for it again through the qzdApp bridge's needRefreshContent. Each push reads
 * the productInfo field when it runs, so repeated requests send the newest value.
 */
package com.rallato.clientapp.market.detail.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;

import com.rallato.clientapp.market.R;
import com.rallato.clientapp.vendor.utils.ScreenAdapter;
import com.rallato.clientapp.widget.webview.WebViewExtensionsKt;
import com.rallato.clientapp.widget.webview.X5WebView;
import com.rallato.library.fragments.BaseFragment;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class ProductBriefFragment extends BaseFragment {

    private X5WebView webView;
    private String productInfo;

    private void initWebView() {
        // The bridge is registered before the page loads so scripts can reach it on first run;
        // onPageFinished registers it again.
        webView.addJavascriptInterface(new JsBridge(), "qzdApp");
        webView.setWebViewClient(webViewClient);
        webView.configureSettings();
        webView.loadUrl("file:///android_asset/email/goodsinfo.html");
    }

    private void pushGoodsInfo() {
        // Posted to the UI thread because the WebView is driven from there, while
        // needRefreshContent calls this from the JavaScript bridge.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A null productInfo is concatenated as the text null, so the page receives the
                // string 'null'.
                webView.loadUrl("javascript:RXD_goodsinfo('" + escapeJsString(productInfo) + "')");
            }
        });
    }

    // 转义后放入 JS 单引号字符串中
    private static String escapeJsString(String value) {
        if (value == null) {
            return null;
        }
        // Backslashes are escaped first so the backslashes added for quotes and line breaks are
        // not doubled; e.g. it's becomes it\'s and a line break becomes \n. Other characters pass
        // unchanged.
        return value.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ScreenAdapter.applyDensity(getContext(), 750.0F);
        View view = inflater.inflate(R.layout.fragment_product_brief_layout, container, false);
        webView = (X5WebView) view.findViewById(R.id.web_view);
        BaseFragment.ViewCreatedCallback callback = viewCreatedCallback;
        if (callback != null) {
            callback.onViewCreated();
        }
        initWebView();
        return view;
    }

    @Override
    public void onDestroy() {
        // Skipped when the view was never created, since webView is only assigned in onCreateView.
        if (webView != null) {
            WebViewExtensionsKt.destroyDoAction(webView);
        }
        super.onDestroy();
    }

    public void setProductInfo(String productInfo) {
        this.productInfo = productInfo;
        pushGoodsInfo();
    }

    private WebViewClient webViewClient = new WebViewClient() {

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String s) {
            // Every navigation is loaded in this same WebView and reported as handled.
            webView.loadUrl(s);
            return true;
        }

        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            // A certificate error cancels the load instead of proceeding.
            sslErrorHandler.cancel();
        }

        @Override
        public void onReceivedError(WebView webView, int i, String s, String s1) {
            super.onReceivedError(webView, i, s, s1);
        }

        @Override
        public void onPageFinished(WebView webView, String s) {
            webView.addJavascriptInterface(new JsBridge(), "qzdApp");
        }

    };

    final class JsBridge {

        @JavascriptInterface
        public void refreshContentFrame(String param) {
        }

        @JavascriptInterface
        public void needRefreshContent() {
            pushGoodsInfo();
        }
    }
}
