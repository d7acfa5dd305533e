/*
 * Shows the consulting product home web page in a Tencent X5 WebView and links the page to native
 * screens. onBeforeCreate injects the router extras and builds h5BaseUrl from the release host,
 * the optional parameterUrl and, when a token exists, token and paramSig query values. initView
 * finds the views and calls initWebView, which registers the qzdApp bridge, applies settings and
 * loads the address built by mergeUrl. The inner bridge object lets the page set the title and
 * open detail, banner, login and degree-allocation screens. onResume pushes a new token or reloads
 * after login changes, and onDestroy clears the cache.
 */
package com.rallato.clientapp.market.consult.home

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.webkit.JavascriptInterface
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.gson.Gson
import com.rallato.clientapp.bean.H5BaseData
import com.rallato.clientapp.common.common.QzdRouterHelper
import com.rallato.clientapp.common.common.url.HostUrls
import com.rallato.clientapp.common.common.url.LoginHelper
import com.rallato.clientapp.common.common.utils.NetworkParamUtil
import com.rallato.clientapp.common.rallato.detail.IDetailTitleRightClick
import com.rallato.clientapp.common.widget.stateview.StateViewBean
import com.rallato.clientapp.common.widget.stateview.StateViewHolder
import com.rallato.clientapp.market.R
import com.rallato.clientapp.market.consult.common.bean.ConsultListBean
import com.rallato.clientapp.market.consult.common.bean.DegreeBean
import com.rallato.clientapp.vendor.utils.LoggerUtil
import com.rallato.clientapp.vendor.utils.NetworkUtils
import com.rallato.clientapp.vendor.utils.StorageUtils
import com.rallato.clientapp.vendor.utils.StringUtils
import com.rallato.clientapp.vendor.utils.JsonUtils as UtilParser
import com.rallato.clientapp.widget.webview.QzdWebViewClient
import com.rallato.newlogin.api.IQzdLoginHelperProvider
import com.rallato.newlogin.api.common.IBaseHelperProvide
import com.gardelia.hcanyz.qzdlibrary.api.ext.ApiException
import com.gardelia.hcanyz.qzdlibrary.base.activity.BaseActivity
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView
import kotlinx.android.synthetic.main.activity_consult_home_web_view.*
import java.net.URLEncoder
import java.util.ArrayList

/**
 * 产品首页web页
 */
@Route(path = "/market/ConsultHomeWebActivity")
class ConsultHomeWebActivity : BaseActivity(), QzdWebViewClient.PageStateListener, View.OnClickListener {

    /**
     * Either a path or a full http(s) address; mergeUrl loads a full address as it is and appends
     * anything else to the host part of h5BaseUrl.
     */
    @JvmField
    @Autowired
    internal var url: String? = null

    /**
     * String resource for the bar title; 0 hides the title in initData until the page sends one
     * through QZDAPP_setBaseData.
     */
    @JvmField
    @Autowired
    internal var titleRes = 0

    /**
     * Text resource for the right bar button; 0 keeps the button hidden in setRightBtnShow.
     */
    @JvmField
    @Autowired
    internal var rightRes = 0

    /**
     * Extra page data for mergeUrl: text containing '{' is sent URL-encoded as the json query
     * value, other text is appended as one more path segment.
     */
    @JvmField
    @Autowired
    internal var params: String? = null

    @JvmField
    @Autowired
    internal var rightImageRes = 0

    /**
     * Passed to setRightBtnShow in initView; each right view shows only when this is true and its
     * resource is non-zero.
     */
    @JvmField
    @Autowired
    internal var isNeedToShowRight = false

    @JvmField
    @Autowired
    internal var onRightBtnClick: IDetailTitleRightClick? = null

    @JvmField
    @Autowired
    internal var titleKeyType = 0

    /**
     * Appended to the host in onBeforeCreate; QZDAPP_degreeAlloction reads the order code from it,
     * and onResume reloads when it contains '/degree/'.
     */
    @JvmField
    @Autowired
    var parameterUrl: String? = null

    /**
     * Holds the negation of the login state at the last check, so onResume can spot a login or
     * logout.
     */
    private var isNeedToLogin = false
    private var mWebView: WebView? = null
    private var rightView: TextView? = null
    private var rightImageView: ImageView? = null
    private var titleTextView: TextView? = null
    /**
     * Address the page asked for before login; set by QZDAPP_loginAction, then loaded once and
     * cleared in onResume.
     */
    private var loginAfterUrl: String? = null

    val MIXED_CONTENT_ALWAYS_ALLOW = 0
    private var h5BaseUrl = ""
    /**
     * Set from the result of request 100; decides whether a return to a degree page reloads
     * h5BaseUrl.
     */
    private var needToRefresh = true
    /**
     * Allows onReceivedError one automatic reload; only the retry button resets it.
     */
    private var hasAutoReloaded = false


    /**
     * Gets this activity as its listener, so page finish and load errors arrive in onPageFinished
     * and onReceivedError.
     */
    private val client = QzdWebViewClient(this, null, false)

    /**
     * App cache folder inside the app's private files directory, handed to setAppCachePath.
     */
    private val cachePath: String by lazy {
        filesDir.absolutePath + "/appcache/webView/"
    }

    //错误界面
    private val stateViewBean: StateViewBean by lazy { StateViewBean() }

    private val loginHelper: IBaseHelperProvide by lazy {
        IBaseHelperProvide.getInstance()
    }

    /**
     * Built on first use and attached to web_view; its retry clears the auto-reload guard, so a
     * later error may reload once again.
     */
    private val stateViewHolder: StateViewHolder by lazy {
        StateViewHolder(this, object : StateViewHolder.IOnRetryListener {
            override fun onRetry() {
                hasAutoReloaded = false
                mWebView?.reload()
            }
        }).apply {
            inject(web_view)
            withStateViewBean(stateViewBean)
        }
    }

    override fun createViewByLayoutId(): Int {
        return R.layout.activity_consult_home_web_view
    }


    override fun onBeforeCreate(savedInstanceState: Bundle?) {
        super.onBeforeCreate(savedInstanceState)
        // Recorded before any login screen can open, giving onResume a baseline to compare
        // against.
        isNeedToLogin = !IBaseHelperProvide.getInstance().isLoggedIn()
        // Fills the @Autowired fields from the intent extras; it must run before parameterUrl is
        // read below.
        ARouter.getInstance().inject(this)
        h5BaseUrl = HostUrls.getMcHost("release")
        val stringBuild = StringBuilder(h5BaseUrl)
        if (parameterUrl?.isNotEmpty() == true) {
            stringBuild.append(parameterUrl)
        }
        // Example: host H, parameterUrl '/a', token t and signature s give
        // 'H/a?token=t&paramSig=s'; without a token the result is just 'H/a'.
        val token = NetworkParamUtil.getToken()
        if (!StringUtils.isBlankOrNull(token)) {
            stringBuild.append("?token=").append(token).append(
                "&paramSig=${
                    NetworkParamUtil.getParamSig()
                }"
            )
        }
        h5BaseUrl = stringBuild.toString()
    }

    private fun initWebView() {
        mWebView?.let {
            // The bridge and client are set before webViewLoadUrl so the first page already sees
            // qzdApp and reports its state.
            it.addJavascriptInterface(InJavaScriptLocalObj(), "qzdApp")
            it.webViewClient = client
            initWebViewSettings()
        }
        webViewLoadUrl()
    }

    /**
     * 设置WebView属性
     */
    private fun initWebViewSettings() {
        mWebView?.settings?.let {
            // 设置与Js交互的权限
            it.javaScriptEnabled = true
            // 设置允许JS弹窗
            it.javaScriptCanOpenWindowsAutomatically = true
            // 设置允许访问文件数据
            it.allowFileAccess = true
            // 使用NARROW_COLUMNS来适应内容大小的方法
            it.layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS

            // 支持缩放
            it.setSupportZoom(true)
            // 设置内置的缩放控件
            it.builtInZoomControls = true
            it.displayZoomControls = false
            // 自适应屏幕
            it.useWideViewPort = true
            it.setSupportMultipleWindows(true)
            it.loadWithOverviewMode = true
            // 开启DOM storage
            it.domStorageEnabled = true
            it.setGeolocationEnabled(true)
            it.setAppCacheMaxSize(Long.MAX_VALUE)
            //设置插件，如支持flash 支持情况：ON/ON_DEMAND/OFF
            it.pluginState = WebSettings.PluginState.ON_DEMAND
            //设置缓存大小
            it.setAppCacheMaxSize((1024 * 1024 * 8).toLong())
            it.setAppCacheEnabled(true)
            it.cacheMode = WebSettings.LOAD_DEFAULT
            // Mixed content mode exists only from API 21, so older versions skip it.
            if (Build.VERSION.SDK_INT >= 21) {
                it.mixedContentMode = android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            }
            //设置缓存地址
            it.setAppCachePath(cachePath)
        }

    }

    /**
     * 合并url连接
     */
    private fun mergeUrl(): String {
        // Keeps the token query apart so it is appended last. Example: h5BaseUrl 'H?token=t', url
        // '/p', params 'abc' gives 'H/p/abc?token=t'; with params '{"a":1}' it gives
        // 'H/p?json=%7B%22a%22%3A1%7D&token=t'.
        val strBuilder = StringBuilder(h5BaseUrl.substringBefore("?"))
        val query = h5BaseUrl.substringAfter("?", "")
        url?.let {
            if (StringUtils.isBlankOrNull(it).not()) {
                //http/https 开头
                return if (isHttp(it)) {
                    // A full address is returned unchanged, without the host, token or params.
                    it
                } else {
                    strBuilder.append(it)

                    params?.let { param ->
                        if (!StringUtils.isBlankOrNull(param)) {
                            if (isJson(param)) {
                                try {
                                    strBuilder.append("?json=")
                                        .append(URLEncoder.encode(param, "UTF-8"))
                                } catch (ignored: Exception) {

                                }
                            } else {
                                strBuilder.append("/").append(param)
                            }
                        }
                    }
                    if (query.isNotEmpty()) {
                        // Uses '&' when the json query already added a '?', so the address has one
                        // '?'.
                        strBuilder.append(if (strBuilder.contains("?")) "&" else "?").append(query)
                    }
                    strBuilder.toString()
                }
            }
        }
        // Reached when url is null or blank, so the base address with its token is loaded.
        return h5BaseUrl
    }

    /**
     * 加载URL
     */
    private fun webViewLoadUrl() {
        val data = mergeUrl()
        // Only the part before '?' is logged, which leaves token and paramSig out of the log.
        LoggerUtil.log("webViewLoadUrl", data.substringBefore("?"))
        mWebView?.loadUrl(data)
    }

    /**
     * 是否是有效http/https协议
     */
    private fun isHttp(urlStr: String): Boolean {
        return !StringUtils.isBlankOrNull(urlStr) && (urlStr.startsWith("http://") || urlStr.startsWith("https://"))
    }

    /**
     * 是否是JSON data
     */
    private fun isJson(params: String): Boolean {
        return if (!StringUtils.isBlankOrNull(params)) {
            // Any '{' counts as JSON; the text is not parsed here.
            params.contains("{")
        } else false
    }

    /**
     * 是否与H5主站同域
     */
    private fun isMcHost(urlStr: String?): Boolean {
        // A null address or one without a host gives false; only the host names are compared, not
        // scheme or port.
        val host = Uri.parse(urlStr ?: return false).host ?: return false
        return host == Uri.parse(HostUrls.getMcHost("release")).host
    }

    /**
     * 商品详情
     */
    private fun startToDetail(json: String) {
        // If parsing yields null nothing opens; a product type code other than the three listed is
        // ignored.
        val detailItem = UtilParser.fromJson(json, ConsultListBean::class.java)
        detailItem?.run {
            when (productTypeCode) {
                3000001 -> QzdRouterHelper.openManagementConsultingDetail(this@ConsultHomeWebActivity, productId)
                3000002 -> QzdRouterHelper.openManagementConsultingOffline(this@ConsultHomeWebActivity, productId)
                3000003 -> QzdRouterHelper.openProductDetail(this@ConsultHomeWebActivity, productId, null, null, true)
            }
        }
    }

    /**
     * 显示或隐藏右边按钮
     */
    private fun setRightBtnShow(hasOrgUrl: Boolean) {
        // Wrapped in runOnUiThread so the views change on the main thread whatever thread calls
        // it.
        runOnUiThread {
            rightImageView?.run {
                if (rightImageRes != 0 && hasOrgUrl) {
                    visibility = View.VISIBLE
                    setImageResource(rightImageRes)
                } else {
                    visibility = View.GONE
                }
            }
            rightView?.run {
                if (rightRes != 0 && hasOrgUrl) {
                    visibility = View.VISIBLE
                    setText(rightRes)
                } else {
                    visibility = View.GONE
                }
            }
        }
    }

    private fun cleanVebViewCache() {
        // Clients are detached and JavaScript turned off before clearCache; onDestroy then
        // destroys the view.
        mWebView?.let {
            it.webChromeClient = null
            it.webViewClient = null
            it.settings.javaScriptEnabled = false
            it.clearCache(true)
        }
    }

    private fun doActionBarRightBtn() {
    }

    override fun initData() {
        super.initData()
        // A page title from QZDAPP_setBaseData can later show the title even when it is hidden
        // here.
        if (0 != titleRes) {
            titleTextView?.visibility = View.VISIBLE
            titleTextView?.setText(titleRes)
        } else {
            titleTextView?.setVisibility(View.GONE)
        }
    }

    override fun initListener() {
        super.initListener()
        // Back, right text and right image all go to onClick.
        findViewById<View>(R.id.tv_actionbar_back).setOnClickListener(this)
        rightView?.setOnClickListener(this)
        rightImageView?.setOnClickListener(this)
    }

    override fun initView(rootView: View) {
        super.initView(rootView)
        // The views must be found before initWebView, which works through mWebView.
        mWebView = findViewById(R.id.web_view)
        rightView = findViewById(R.id.tv_actionbar_right)
        titleTextView = findViewById(R.id.tv_actionbar_title)
        rightImageView = findViewById(R.id.iv_actionbar_right)
        findViewById<View>(R.id.il_actionbar).setBackgroundColor(resources.getColor(R.color.common_fbfbfb))
        setRightBtnShow(isNeedToShowRight)
        initWebView()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // RESULT_CANCELED (0) stops the degree reload in onResume, RESULT_OK (-1) turns it on;
        // other result codes leave the flag unchanged.
        if (requestCode == 100) {
            if (resultCode == 0) { //RESULT_CANCLE
                //不需要刷新了
                needToRefresh = false
            } else if (resultCode == -1) { //RESULT_OK
                needToRefresh = true
            }
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            // The title, right text and right image all lead to doActionBarRightBtn.
            R.id.tv_actionbar_title, R.id.tv_actionbar_right, R.id.iv_actionbar_right -> doActionBarRightBtn()
            R.id.tv_actionbar_back -> doActionbarBackBtn()
        }
    }

    private fun doActionbarBackBtn() {
        finish()
    }

    override fun onDestroy() {
        // The cache folder is deleted first, then the view's cache is cleared and the view
        // destroyed before the base class finishes.
        StorageUtils.delete(StorageUtils.getDir(applicationContext, "/appcache/webView/"))
        cleanVebViewCache()
        mWebView?.destroy()

        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        val newToken = NetworkParamUtil.getToken()
        // True only after a change: logged out before (isNeedToLogin true) and logged in now, or
        // logged in before (false) and logged out now.
        if (isNeedToLogin == IBaseHelperProvide.getInstance().isLoggedIn()) {
            if (!StringUtils.isBlankOrNull(newToken)) {
                val tokenData = mutableMapOf<String, String?>()
                tokenData["token"] = newToken
                tokenData["paramSig"] = NetworkParamUtil.getParamSig()
                val tokenString = UtilParser.toJson(tokenData)
                tokenString?.let {
                    LoggerUtil.log("webViewLoadUrl", "RXD_SetToken")
                    // Sends the token and signature as JSON to the page's RXD_SetToken function,
                    // wrapped in single quotes.
                    mWebView?.loadUrl("javascript:RXD_SetToken('$it')")
                }
            }
            // After a logout the page is reloaded instead.
            if (!IBaseHelperProvide.getInstance().isLoggedIn()) {
                mWebView?.reload()
            }
            // The new state becomes the baseline for the next onResume.
            isNeedToLogin = !IBaseHelperProvide.getInstance().isLoggedIn()
        }
        if (!StringUtils.isBlankOrNull(loginAfterUrl)) {
            if (!StringUtils.isBlankOrNull(newToken)) {
                // Token and signature are added only when the target shares the H5 main host,
                // always after a '?'.
                if (isMcHost(loginAfterUrl)) loginAfterUrl += "?token=" + newToken + "&paramSig=" + NetworkParamUtil.getParamSig()
                mWebView?.loadUrl(loginAfterUrl!!)
            }
            // Cleared even without a token, so the saved address is tried only once.
            loginAfterUrl = null
        }

        //度数页面返回时按需刷新
        if (!parameterUrl.isNullOrEmpty() && !StringUtils.isBlankOrNull(parameterUrl) && parameterUrl!!.contains(
                "/degree/"
            ) && needToRefresh
        ) {
            // Loads the base address built in onBeforeCreate, with the token it had then.
            mWebView?.loadUrl(h5BaseUrl)
        }
    }

    override fun onPageFinished(webView: WebView?, s: String?) {
        // Without network the page is hidden and an API error state shows in its place.
        if (!NetworkUtils.isNetworkConnected(this)) {
            webView?.visibility = View.GONE
            stateViewHolder.showApiError(ApiException(-1, ""))
        } else {
            webView?.run {
                //重新添加JS可交互
                addJavascriptInterface(InJavaScriptLocalObj(), "qzdApp")
                visibility = View.VISIBLE
            }
            stateViewHolder.showNetworkError()
        }
    }

    override fun onReceivedError(webView: WebView?, i: Int, s: String?, s1: String?) {
        // With a connection, the first error triggers one automatic reload; later errors only show
        // the error state until retry.
        if (!NetworkUtils.isNetworkConnected(this)) {
            webView?.visibility = View.GONE
            stateViewHolder.showApiError(ApiException(-1, ""))
        } else {
            stateViewHolder.showNetworkError()
            if (!hasAutoReloaded) {
                hasAutoReloaded = true
                webView?.reload()
            }
        }
    }

    override fun fitsSystemDefaultView() {
    }

    //JS 交互
    inner class InJavaScriptLocalObj {

        //数据初始化
        @JavascriptInterface
        fun QZDAPP_setBaseData(str: String) {
            // Runs on a bridge thread, so the title is set through runOnUiThread and skipped once
            // the activity is finishing or destroyed.
            if (str.isNotEmpty()) {
                val baseData = Gson().fromJson(str, H5BaseData::class.java)
                if (!StringUtils.isEmptyObject(baseData)) {
                    if (!StringUtils.isBlankOrNull(baseData.title)) {
                        runOnUiThread {
                            if (!isFinishing && !isDestroyed) {
                                titleTextView?.visibility = View.VISIBLE
                                titleTextView?.text = baseData.title
                            }
                        }
                    }
                }
            }
        }

        /**
         * 开启商品详情
         */
        @JavascriptInterface
        fun QZDAPP_courseDetail(json: String) {
            LoggerUtil.log("consult", "QZDAPP_courseDetail json:$json")
            // The JSON needs productTypeCode and productId, which startToDetail routes on.
            startToDetail(json)
        }

        /**
         * banner
         */
        @JavascriptInterface
        fun QZDAPP_openBanner(json: String?) {
            LoggerUtil.log("consult", "QZDAPP_openBanner json:$json")
            if (json != null && json.isNotEmpty()) {
                // The JSON text is passed as it is to the plain web view screen.
                QzdRouterHelper.openPureWebView(this@ConsultHomeWebActivity, json);
            }
        }

        /**
         * 跳转到登录界面
         */
        @JavascriptInterface
        fun QZDAPP_loginAction(url: String?) {
            LoggerUtil.log("consult", "<<--QZDAPP_loginAction json-->>$url")
            if (url != null && url.isNotEmpty()) {
                // Saved before the login screen opens so that onResume, on return, can load it
                // with the new token.
                loginAfterUrl = url
                LoginHelper.login(this@ConsultHomeWebActivity, false, null)
            }
        }

        /**
         * 分配度数量
         */
        @JavascriptInterface
        fun QZDAPP_degreeAlloction(url: String) {
            // The order code is the text after the first '/': 'x/y' gives 'y', '/abc' gives 'abc',
            // and text with no '/' is used whole because indexOf gives -1 and index becomes 0.
            parameterUrl?.let {
                val index = it.indexOf("/") + 1
                val orderCode = it.substring(index)
                startToAllotDegree(url, orderCode)
            }

        }
    }

    private fun startToAllotDegree(json: String, orderCode: String) {
        //度数分配
        val degreeBean = UtilParser.getGson().fromJson(json, DegreeBean::class.java)
        // Free degrees are the total minus those allotted: 10 and 3 give 7.
        val freeSum = degreeBean.degreeNum - degreeBean.degreeAllotNum
        val allotUser = ArrayList<String>()
        // Entries without an allotUser are skipped; the names form the JSON array passed to the
        // org search with company id, order code and free count.
        degreeBean.degreeAllotDetailList.forEach {
            val user = it.allotUser
            if (user != null) {
                allotUser.add(user)
            }
        }
        //已分配人员
        val jsonString = UtilParser.getGson().toJson(allotUser)
        QzdRouterHelper.openSearchOrg(
            this, jsonString,
            IQzdLoginHelperProvider.getLoginHelperProvider().getCompanyId(), orderCode, freeSum
        )
    }

}
