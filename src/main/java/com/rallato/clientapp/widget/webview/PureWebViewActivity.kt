package com.rallato.clientapp.widget.webview

import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.gardelia.hcanyz.qzdlibrary.base.activity.BaseActivity
import com.rallato.clientapp.widget.R

/**
 * A plain web page (/widget/PureWebViewActivity, QzdRouterHelper.openPureWebView): the "url" extra in a web
 * view, with no JS bridge.
 */
@Route(path = "/widget/PureWebViewActivity")
class PureWebViewActivity : BaseActivity() {

    override fun createViewByLayoutId() = R.layout.activity_widget_pure_web_view

    override fun initView(rootView: View) {
        super.initView(rootView)
        rootView.findViewById<X5WebView>(R.id.web_view).loadUrl(intent.getStringExtra("url") ?: "")
    }
}
