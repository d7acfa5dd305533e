/*
 * Shows batch member import in an X5WebView and makes the back key step back through the page's
 * history before closing the screen; the screen has no presenter.
 */
package com.rallato.clientapp.organizational;

import android.view.KeyEvent;

import com.rallato.clientapp.R;
import com.rallato.clientapp.WhiteBarBaseActivity;
import com.rallato.clientapp.widget.webview.WebViewExtensionsKt;
import com.rallato.clientapp.widget.webview.X5WebView;
import com.rallato.library.WeakRefHolder;

/**
 * 描述：批量导入成员
 */
public class BatchImportMemberActivity extends WhiteBarBaseActivity {

    private X5WebView webView;

    public BatchImportMemberActivity() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_batch_import_member;
    }

    @Override
    protected void initViews() {
        webView = (X5WebView) findViewById(R.id.x5_webview);
    }

    @Override
    protected WeakRefHolder createPresenter() {
        return null;
    }

    @Override
    protected void onDestroy() {
        // The web view is torn down before super.onDestroy; the null check covers a screen
        // destroyed before initViews found the view.
        if (webView != null) {
            WebViewExtensionsKt.destroyDoAction(webView);
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back returns to the previous page while there is one and closes the screen only
                // from the first page; in both cases the key is consumed.
                if (webView.canGoBack()) {
                    // LOAD_DEFAULT
                    webView.getSettings().setCacheMode(-1);
                    webView.goBack();
                } else {
                    finish();
                }
                return true;
        }
        // Keys other than back go to super.onKeyDown.
        return super.onKeyDown(keyCode, event);
    }
}
