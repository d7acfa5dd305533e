/*
 * Renders an assistant chat message as HTML inside a WebView, which is created once per holder and
 * reused across binds. initView builds and configures the WebView and its client. bindMsgData
 * wraps the message HTML in the prefix and suffix supplied by QZDConfiger.AssistantHtml and loads
 * it, storing a hash of the HTML in the view's tag so that rebinding the same content skips a
 * reload. onPageFinished compares that tag with the bound bean before reporting finishDraw(true).
 * Link taps and long presses both go through handleHitTest, and page scripts can call back through
 * the qzdApp JavaScript interface.
 */
package com.rallato.clientapp.im.chat.holder

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.support.annotation.LayoutRes
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebView.HitTestResult
import android.webkit.WebViewClient
import android.widget.RelativeLayout

import com.rallato.clientapp.common.common.QZDConfiger
import com.rallato.clientapp.common.common.QZDRouterSchemeParser
import com.rallato.clientapp.im.R
import com.rallato.clientapp.im.chat.bean.AsstMsgBean
import com.rallato.clientapp.im.chat.bean.MenuBean
import com.rallato.clientapp.im.common.ImViewModel
import com.rallato.clientapp.im.common.ViewFlagHolder
import com.rallato.clientapp.vendor.utils.AvatarUtils
import com.rallato.clientapp.vendor.utils.CheckUtils
import com.rallato.clientapp.vendor.utils.ImageLoadUtils
import com.rallato.clientapp.vendor.utils.dialPhone
import com.rallato.clientapp.vendor.utils.show
import com.rallato.clientapp.vendor.utils.visible
import com.rallato.email.api.IEmailProvider
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.getViewModel as viewModel

/**
 *助手消息
 */
class AsstMsgWebHolder(parent: ViewGroup, @LayoutRes layoutId: Int) : CvsMsgBaseHolder<AsstMsgBean>(parent, layoutId) {

    /**
     * Assigned in initView only when the message container is still empty; bindMsgData and
     * initListener read it, so initView must run before them or this lateinit access throws.
     */
    lateinit var webView: WebView


    @SuppressLint("SetJavaScriptEnabled")
    override fun initView(rootView: View) {
        super.initView(rootView)

        val container = rootView.findViewById<RelativeLayout>(R.id.msgLayout)
        // The WebView is built and added only once; if the container already holds a child, no new
        // view is created here.
        if (container.childCount == 0) {
            // Built on the application context rather than on mContext itself.
            webView = WebView(mContext.applicationContext)
            webView.isHorizontalScrollBarEnabled = false
            webView.isVerticalScrollBarEnabled = false
            webView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // Exposes JsInterface to page scripts under the name qzdApp; only methods marked
            // @JavascriptInterface can be called from the page.
            webView.addJavascriptInterface(JsInterface(), "qzdApp")

            val webSetting = webView.settings
            webSetting.loadWithOverviewMode = false
            webSetting.javaScriptEnabled = true
            webSetting.javaScriptCanOpenWindowsAutomatically = true
            webSetting.allowFileAccess = false
            webSetting.layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS
            webSetting.setSupportZoom(true)
            webSetting.builtInZoomControls = false
            webSetting.displayZoomControls = false
            webSetting.useWideViewPort = false
            webSetting.setSupportMultipleWindows(false)
            webSetting.domStorageEnabled = true
            webSetting.setGeolocationEnabled(true)
            webSetting.pluginState = WebSettings.PluginState.OFF
            webSetting.setAppCacheEnabled(false)
            webSetting.cacheMode = WebSettings.LOAD_NO_CACHE
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                webSetting.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
            }

            webView.webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView, url: String?) {
                    super.onPageFinished(view, url)
                    mData?.let { bean ->
                        val cacheTag = view.tag
                        // The tag is written only after loadDataWithBaseURL and is compared with
                        // the hash of the currently bound bean's HTML, so a finish event left over
                        // from a previous bean does not mark the new bean as drawn.
                        if (cacheTag != null && cacheTag == bean.asstContent().html.hashCode()) {
                            bean.finishDraw(true)
                        }
                    }
                }

                // Navigation requests from the page are consumed by returning true, so the page
                // does not navigate; the tapped target is handled by handleHitTest instead.
                override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                    handleHitTest()
                    return true
                }
            }

            container.addView(webView)
        }
    }

    override fun bindMsgData(data: AsstMsgBean, payloads: MutableList<Any>) {
        super.bindMsgData(data, payloads)

        val asstBean = data.asstContent()
        // Null or empty HTML hides the WebView and reports drawing finished at once, because no
        // page load will happen to trigger onPageFinished.
        if (TextUtils.isEmpty(asstBean.html)) {
            webView.show(false)
            data.finishDraw(true)
        } else {
            webView.show(true)

            val cacheTag = webView.tag
            // A matching hash means the WebView already shows this HTML, so returning here avoids
            // reloading the same page on a rebind.
            if (cacheTag != null && cacheTag == asstBean.html.hashCode()) {
                return
            }

            QZDConfiger.AssistantHtml.getResult(mContext) {
                // The callback may run after the holder has been rebound to another bean; this
                // identity check drops results meant for an earlier bind.
                if (mData === data) {
                    webView.loadDataWithBaseURL(null, it.prefixHTML + asstBean.html + it.suffixHTML, "text/html", "utf-8", null)
                    // The tag is set as the load starts, so onPageFinished for this load sees the
                    // matching hash.
                    webView.tag = asstBean.html.hashCode()
                }
            }
        }
    }

    override fun initListener(rootView: View) {
        super.initListener(rootView)

        webView.setOnLongClickListener(object : View.OnLongClickListener {
            override fun onLongClick(v: View?): Boolean {
                // A long press first tries the hit-test target, for example dialing a number or
                // opening a link. Only when that handles nothing are the menu entries collected
                // and posted, with the WebView as anchor, to the ImViewModel long-click LiveData.
                // The event is consumed in both cases.
                if (!handleHitTest()) {
                    val list = ArrayList<MenuBean>()
                    collectMenuList(list)
                    viewModel(ImViewModel::class.java).msgLongClickLiveData().value = ViewFlagHolder(list, webView, mData?.isSelfSend())
                }
                return true
            }
        })
    }

    override fun bindSenderName(data: AsstMsgBean) {
        sender.text = data.asstContent().name
    }

    override fun bindHeadPortrait(data: AsstMsgBean) {
        val icon = data.asstContent().icon
        val name = data.asstContent().name
        // With a blank or missing icon, shows a text avatar derived from the name; otherwise loads
        // the icon into the image view with a placeholder.
        if (CheckUtils.isBlankOrNull(icon)) {
            tv_face.visible(true)
            iv_face.visible(false)
            tv_face.text = AvatarUtils.getNameByChinese(name)
        } else {
            tv_face.visible(false)
            iv_face.visible(true)
            ImageLoadUtils.loadPlaceholderImage(mContext, icon, iv_face)
        }
    }

    /**
     * 处理点击内容
     */
    private fun handleHitTest(): Boolean {
        // Uses the WebView's most recent hit-test result. Returns true after acting on a phone,
        // email or http link target, and false otherwise so that callers can fall back to their
        // own handling.
        val hitTest = webView.hitTestResult
        if (hitTest == null) {
            return false
        }
        when (hitTest.type) {
            HitTestResult.PHONE_TYPE -> {
                dialPhone(mContext, hitTest.extra)
            }

            // If an email account already exists, opens the email flow with the tapped address;
            // otherwise starts adding an account.
            HitTestResult.EMAIL_TYPE -> if (IEmailProvider.EmailProviderHolder.get().queryEmailAccountIsExist(mContext)) {
                IEmailProvider.EmailProviderHolder.get().loginEmailAccount(mContext, hitTest.extra.toString(), 0)
            } else {
                IEmailProvider.EmailProviderHolder.get().addEmailAccount(mContext)
            }

            HitTestResult.SRC_ANCHOR_TYPE -> {
                val extra = hitTest.extra
                // Only link targets whose text starts with http are opened through ACTION_VIEW;
                // anything else returns false.
                if (extra == null || !extra.startsWith("http") && !extra.startsWith("https")) {
                    return false
                }
                val intent = Intent("android.intent.action.VIEW")
                intent.data = Uri.parse(hitTest.extra)
                mContext.startActivity(intent)
            }

            else -> return false
        }
        return true
    }

    /**
     * Its methods are invoked from page JavaScript through the qzdApp bridge, on a thread owned by
     * the WebView rather than on the main thread.
     */
    inner class JsInterface {
        @JavascriptInterface
        fun QZDAPP_jumpPage(url: String) {
            var url = url
            // Surrounding whitespace is removed before the address is passed to the router scheme
            // parser.
            url = url.trim()
            QZDRouterSchemeParser.parseScheme(mContext, url)
        }
    }
}
