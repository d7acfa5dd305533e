package com.rallato.clientapp.widget.webview;

import android.graphics.Bitmap;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * The page client of the app's web screens: reports the page's load to the screen, and with a history stack
 * loads each link through it, so going back skips pages already left.
 */
public class QzdWebViewClient extends WebViewClient {

    /** What a screen learns of its page. */
    public interface PageStateListener {
        void onPageFinished(WebView view, String url);

        void onReceivedError(WebView view, int errorCode, String description, String failingUrl);
    }

    /** A screen that also follows the start and the progress of each load. */
    public interface PageLoadListener extends PageStateListener {
        default void onPageStarted(String url) {
        }

        default void onProgressChanged(int progress, String title) {
        }
    }

    private final PageStateListener listener;
    private final UrlHistoryStack history;
    private final boolean loadLinksThroughHistory;

    public QzdWebViewClient(PageStateListener listener, UrlHistoryStack history) {
        this(listener, history, false);
    }

    public QzdWebViewClient(PageStateListener listener, UrlHistoryStack history, boolean loadLinksThroughHistory) {
        this.listener = listener;
        this.history = history;
        this.loadLinksThroughHistory = loadLinksThroughHistory;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (loadLinksThroughHistory && history != null) {
            return history.loadUrlIfNew(view, url);
        }
        return false;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (listener instanceof PageLoadListener) {
            ((PageLoadListener) listener).onPageStarted(url);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        listener.onPageFinished(view, url);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        listener.onReceivedError(view, errorCode, description, failingUrl);
    }
}
