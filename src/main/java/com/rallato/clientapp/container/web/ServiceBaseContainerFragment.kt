/*
 * Shows a web page in an X5 WebView with an optional title bar and a no-network view.
 * onBeforeCreate injects the newInstance arguments into the @Autowired fields. initView wires the
 * title, the JS bridge named qzdApp and the WebView client, and initData loads the URL after a
 * short post delay. The WebView client and the retry click share the pageLoadFailed flag, which
 * decides whether the page or the error view is shown. A back-press callback is registered on the
 * activity's HomeOpViewModel in onCreate and removed in onDestroy, so the JS bridge gets the first
 * chance at the back key.
 */
package com.rallato.clientapp.container.web

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.launcher.ARouter
import com.rallato.clientapp.common.container.home.HomeOpViewModel
import com.rallato.clientapp.container.R
import com.rallato.clientapp.vendor.utils.isNetworkConnected
import com.rallato.clientapp.vendor.utils.showShortToast
import com.rallato.clientapp.vendor.utils.showShortToastIfContextValid
import com.rallato.clientapp.vendor.utils.visibleOrGone
import com.rallato.clientapp.widget.webview.BaseJsInterface as BaseJavascriptInterfaceObj
import com.rallato.clientapp.widget.webview.IBaseWebViewContainerOp
import com.rallato.clientapp.widget.webview.X5WebView
import com.rallato.clientapp.widget.webview.destroyDoAction
import com.gardelia.hcanyz.qzdlibrary.base.fragment.BaseFragment
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.getViewModelByActivity
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import kotlinx.android.synthetic.main.fragment_service_base_container.*

class ServiceBaseContainerFragment : BaseFragment(), IBaseWebViewContainerOp {

    companion object {
        fun newInstance(
            url: String,
            canActivityFinish: Boolean,
            titleStr: String,
            noticeRefresh: Boolean
        ): ServiceBaseContainerFragment {
            // These keys must match the names the injector reads; a key that is absent is read as
            // null or false.
            return ServiceBaseContainerFragment().apply {
                arguments = Bundle()
                arguments?.putString("url", url)
                arguments?.putBoolean("canActivityFinish", canActivityFinish)
                arguments?.putString("titleStr", titleStr)
                arguments?.putBoolean("noticeRefresh", noticeRefresh)
            }
        }
    }

    @JvmField
    @Autowired(name = "url")
    var url: String? = null

    @JvmField
    @Autowired(name = "canActivityFinish")
    var canActivityFinish: Boolean? = null

    @JvmField
    @Autowired(name = "titleStr")
    var titleStr: String? = null

    ///刷新上级页面
    @JvmField
    @Autowired(name = "noticeRefresh")
    var noticeRefresh: Boolean = false

    var titleTextView: TextView? = null

    // Assigned in initView. onDestroy and the retry click use it, so they depend on initView
    // having run.
    lateinit var webView: X5WebView

    // Set by onReceivedError when the network is up, and cleared before each load or retry. While
    // it is set, onPageFinished keeps the error view shown.
    private var pageLoadFailed = false

    // Built on first use because it reads web_view, which exists only after the fragment's view is
    // created. A null canActivityFinish becomes false.
    private val jsInterfaceObj by lazy {
        return@lazy BaseJavascriptInterfaceObj<ServiceBaseContainerFragment, X5WebView>(
                this,
                this,
                web_view,
                canActivityFinish = canActivityFinish ?: false
        )
    }

    private val onBackPressed by lazy {
        return@lazy object : HomeOpViewModel.OnBackPressedCallback {
            override fun onBackPressed(): Boolean = jsInterfaceObj.onBackPressed()
        }
    }


    override fun createViewByLayoutId(): Int {
        return R.layout.fragment_service_base_container
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        jsInterfaceObj.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val opViewModel = getViewModelByActivity(HomeOpViewModel::class.java)
        // The activity's onBackPressed walks this list, so the callback may stay in it only while
        // the fragment lives. onDestroy removes this same lazy instance.
        opViewModel.backPressedCallbacks.add(onBackPressed)
    }

    override fun onDestroy() {
        webView.destroyDoAction()
        jsInterfaceObj.onActivityDestory()

        super.onDestroy()

        val opViewModel = getViewModelByActivity(HomeOpViewModel::class.java)
        opViewModel.backPressedCallbacks.remove(onBackPressed)
    }

    override fun updateTitle(title: String) {
        updateTitleView(title)
    }

    private fun loadUrl(url: String) {
        pageLoadFailed = false
        web_view.loadUrl(url)
    }

    override fun onBeforeCreate(savedInstanceState: Bundle?) {
        super.onBeforeCreate(savedInstanceState)
        // Fills url, canActivityFinish, titleStr and noticeRefresh from the arguments bundle
        // through the injector class for this fragment.
        ARouter.getInstance().inject(this)
    }

    /**
     * 标题为null或空字符串时隐藏标题栏
     *
     * @param titleText 标题
     */
    private fun updateTitleView(titleText: String?) {
        // Example: the activity passes an empty titleStr when none was given, so the bar is
        // hidden; a title of "Help" shows the bar with that text.
        val isNeedTitle = !(titleText == null || titleText.isEmpty())
        action_bar_layout.visibleOrGone(isNeedTitle)
        if (isNeedTitle) {
            titleTextView?.text = titleText
        }
        action_bar_layout.requestLayout()
    }

    override fun initView(rootView: View) {
        super.initView(rootView)

        rootView.findViewById<View>(R.id.tv_actionbar_back).setOnClickListener { requireActivity().finish() }

        titleTextView = rootView.findViewById(R.id.tv_actionbar_title)
        updateTitleView(titleStr)

        webView = rootView.findViewById(R.id.web_view)

        web_view.addJavascriptInterface(jsInterfaceObj, "qzdApp")

        web_view.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                // Also runs after a failed load, so the error flag or a lost connection keeps the
                // WebView hidden behind noNetView rather than showing a half-loaded page.
                if (pageLoadFailed || !isNetworkConnected(requireContext())) {
                    view?.visibility = View.GONE
                    noNetView.visibility = View.VISIBLE
                } else {
                    view?.visibility = View.VISIBLE
                    noNetView.visibility = View.GONE
                }
            }

            override fun onReceivedError(
                view: WebView?,
                errorCode: Int,
                description: String?,
                failingUrl: String?
            ) {
                super.onReceivedError(view, errorCode, description, failingUrl)

                // Both branches show noNetView. Only an error while online sets pageLoadFailed,
                // because the offline case is already caught by the network check in
                // onPageFinished.
                if (!isNetworkConnected(requireContext())) {
                    view?.visibility = View.GONE
                    noNetView.visibility = View.VISIBLE
                } else {
                    pageLoadFailed = true
                    view?.visibility = View.GONE
                    noNetView.visibility = View.VISIBLE
                }
            }

            override fun shouldOverrideUrlLoading(webView: WebView, url: String): Boolean {
                // Only the opened page's host loads here beside the JS bridge; another host opens outside the app.
                if (Uri.parse(url).host != Uri.parse(this@ServiceBaseContainerFragment.url ?: "").host) {
                    try { webView.context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url))) } catch (e: ActivityNotFoundException) {}
                    return true
                }
                // Same-host links are loaded through loadUrl, which resets pageLoadFailed. Once
                // the fragment is detached, returning false hands the URL back to the WebView.
                return if (isAdded) {
                    loadUrl(url)
                    true
                } else {
                    false
                }
            }
        }

        web_view.webChromeClient = JsAlertChromeClient()
    }


    override fun initData() {
        super.initData()

        // Posted on the WebView with a short delay. The isAdded check drops the load if the
        // fragment was detached in the meantime, and a null or empty url only shows a toast.
        web_view.postDelayed({
            if (!isAdded) {
                return@postDelayed
            }

            val targetUrl = url
            if (targetUrl.isNullOrEmpty()) {
                requireContext().showShortToastIfContextValid("\u64cd\u4f5c\u5931\u8d25\uff0c \u8bf7\u68c0\u67e5\u7f51\u7edc\u8fde\u63a5")
                return@postDelayed
            }

            loadUrl(targetUrl)
        }, 133)
    }

    override fun initListener() {
        super.initListener()

        noNetView
            .setOnClickListener {
                // When offline, only a toast appears and the error view stays. When online, the
                // flag is cleared and the WebView resumed before the reload, so a successful load
                // can show the page again.
                if (!isNetworkConnected(requireContext())) {
                    (showShortToast(requireContext(), resources.getString(R.string.check_network)))
                    return@setOnClickListener
                }

                pageLoadFailed = false
                webView.onResume()

                webView.reload()
            }

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
