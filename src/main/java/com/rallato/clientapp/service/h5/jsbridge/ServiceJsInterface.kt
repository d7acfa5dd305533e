/*
 * Exposes native actions to H5 pages through QZDAPP_-prefixed JavaScript interface methods, each
 * reading its arguments from a JSON string. Most actions run inside runWhenActive and stop early
 * when the activity, web view or container op is unavailable. Answers go back to the page by
 * calling a JavaScript function whose name the page supplied. Patent selection takes two steps:
 * selectPatent stores the callback name and starts a picker with request code 1000, and
 * onActivityResult later sends the picked patent to that stored name.
 */
package com.rallato.clientapp.service.h5.jsbridge

import android.content.Intent
import android.graphics.Color
import android.support.v4.app.Fragment
import android.webkit.JavascriptInterface
import com.rallato.clientapp.common.common.QzdRouterHelper
import com.rallato.clientapp.qiyukf.QiyuKFProviderService
import com.rallato.clientapp.rallato.RallatoRouterProvide
import com.rallato.clientapp.service.R
import com.rallato.clientapp.service.api.ServiceUrl
import com.rallato.clientapp.service.h5.utils.QzdNkDetailUtil
import com.rallato.clientapp.widget.webview.BaseJsInterface
import com.rallato.clientapp.widget.webview.StatusBarColorListener
import com.rallato.clientapp.widget.webview.X5WebView
import com.rallato.newlogin.api.common.IBaseHelperProvide
import org.json.JSONObject

/**
 * JS 桥接：处理所有 QZDAPP_ JS 调用
 */
class ServiceJsInterface(
    context: Fragment,
    containerOp: ServiceContainerOps,
    webView: X5WebView,
    canActivityFinish: Boolean
) : BaseJsInterface<ServiceContainerOps, X5WebView>(context, containerOp, webView, canActivityFinish) {

    /**
     * Set by QZDAPP_RallaTo_selectPatent and read when the picker returns; a later select call
     * replaces it, so only the latest requester gets the result.
     */
    private var callbackMethodName: String? = null

    // ============================================================
    //  JS 调用方法（H5 -> 原生）
    // ============================================================

    @JavascriptInterface
    fun QZDAPP_OnLineService(paramJson: String?) = runWhenActive {
        // Opens the customer-service screen only when an activity is attached; otherwise the call
        // does nothing.
        getActivity()?.let {
            QiyuKFProviderService.getInstance().openService(it, null)
        }
    }

    @JavascriptInterface
    fun QZDAPP_RallaTo_AppH5(paramJson: String?) = runWhenActive {
        val context = getActivity() ?: return@runWhenActive
        // The path drives both the detail configuration and the final URL, which is built from the
        // app H5 host, this path and the raw JSON.
        val pathUrl = JSONObject(paramJson).optString("path")
        val (ctId, contentId, showType) = QzdNkDetailUtil.resolveDetailConfig(pathUrl)
        // The resolved triple is passed on as title key type, title and right image, and the
        // original-text label is added only when showType is 0.
        QzdRouterHelper.openQzdNkBDetailWeb(
            context = context,
            titleKeyType = contentId,
            titleRes = ctId,
            rightImageRes = showType,
            rightRes = if (showType == 0) R.string.original_text_str else 0,
            completeUrl = ServiceUrl.buildJsonUrl(com.rallato.clientapp.common.common.url.HostUrls.getApph5Host("release", false), pathUrl, paramJson)
        )
    }

    @JavascriptInterface
    fun QZDAPP_RallaTo_patentDetail(paramJson: String?) = runWhenActive {
        val context = getActivity() ?: return@runWhenActive
        val id = jsonString(paramJson, "id")
        RallatoRouterProvide.getRallatoProvide().openPatentDetail(context, id)
    }

    @JavascriptInterface
    fun QZDAPP_RallaTo_selectPatent(paramJson: String?) = runWhenActive {
        getActivity() ?: return@runWhenActive
        getWebView() ?: return@runWhenActive
        val methodName = jsonString(paramJson, "methodName")
        // A missing or empty callback name keeps the previous callback and starts no picker.
        if (methodName.isNullOrEmpty()) return@runWhenActive
        callbackMethodName = methodName
        // Request code 1000 must match the check in handlePatentResult, or the picked result is
        // dropped.
        getFragment()?.let { RallatoRouterProvide.startSearchForResult(it, 1000) }
    }

    @JavascriptInterface
    fun QZDAPP_checkJurisdiction(paramJson: String?) = runWhenActive {
        val context = getActivity() ?: return@runWhenActive
        val w = getWebView() ?: return@runWhenActive
        val methodName = jsonString(paramJson, "methodName")
        if (methodName == null) return@runWhenActive

        // When logged out, the page gets hasJuris "0" at once while the login screen opens; this
        // method sends no second answer after login.
        val isLogin = !QzdRouterHelper.getCommonToLoginProvide().isNotLoggedIn()
        if (!isLogin) IBaseHelperProvide.getInstance().startLogin(context, false, false)
        val result = if (isLogin) "1" else "0"
        w.callJavascript(methodName,
            JSONObject().put("hasJuris", result).toString(), null
        )
    }

    @JavascriptInterface
    fun QZDAPP_controlTabbar(paramJson: String?) = runWhenActive {
        getContainerOp()?.let { c ->
            val show = jsonString(paramJson, "show")
            // A show value of "1" shows the tab bar and "2" hides it; any other value, or none, is
            // ignored.
            when (show) {
                "1" -> c.setTabbarVisible(true)
                "2" -> c.setTabbarVisible(false)
            }
        }
    }

    @JavascriptInterface
    fun QZDAPP_setBaseData(paramJson: String?) = runWhenActive {
        val title = jsonString(paramJson, "title")
        getContainerOp()?.loadUrl2(title ?: "")
    }

    /**
     * A missing or unparseable color falls back to white, while "#00ff00" gives green;
     * statusBarColor "0" reaches the listener as true and any other value as false.
     */
    @JavascriptInterface
    fun QZDAPP_setStatusBarColor(paramJson: String?) {
        val colorStr = jsonString(paramJson, "color")
        val colorType = jsonString(paramJson, "statusBarColor")

        val color = try {
            Color.parseColor(colorStr)
        } catch (e: Exception) {
            Color.parseColor("#ffffff")
        }

        // Color parsing happens outside runWhenActive, so only the listener call is guarded.
        runWhenActive {
            (getActivity() as? StatusBarColorListener)?.setStatusBarColor(color, "0" == colorType)
        }
    }

    // ============================================================
    //  Activity 生命周期方法
    // ============================================================

    override fun onBackPressed(): Boolean {
        // Returns true only when the container allows it and the web view has history to go back
        // through; false leaves the back press to the host.
        val op = getContainerOp() ?: return false
        if (!op.canHandleBack()) return false
        getWebView()?.let {
            if (it.canGoBack()) {
                it.goBack()
                return true
            }
        }
        return false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The superclass sees every result first, and the patent handler then acts only on request
        // code 1000.
        handlePatentResult(requestCode, resultCode, data)
    }

    private fun handlePatentResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode != 1000 || getActivity() == null) return
        val view = getWebView() ?: return
        // Without a callback name stored by selectPatent there is no one to answer, so the result
        // is dropped.
        val methodName = callbackMethodName ?: return

        // A missing patent extra or invalid JSON throws here and is swallowed, so the page then
        // gets no callback.
        try {
            val patent = data?.getStringExtra("patent")
            val patentJson = JSONObject(patent)
            // Picker fields are renamed for the page: pid becomes patentCode, IMGNAME becomes
            // patentImg, tio becomes patentName and lssc becomes patentStatus, each empty when
            // absent.
            view.callJavascript(methodName,
                JSONObject().also {
                    it.put("patentCode", patentJson.optString("pid"))
                    it.put("patentImg", patentJson.optString("IMGNAME"))
                    it.put("patentName", patentJson.optString("tio"))
                    it.put("patentStatus", patentJson.optString("lssc"))
                }.toString(), null
            )
        } catch (e: Exception) {
            // 专利数据缺失或解析失败时忽略
        }
    }
}
