/*
 * Hosts a service web page in an X5 WebView. The page talks to the app through a JavaScript
 * bridge, and back presses and activity results are routed through the same bridge. onBeforeCreate
 * injects the arguments, initView sets up the web view, bridge and clients and shows a progress
 * dialog, and initData then loads the url after a short delay. Event-bus messages reload the page
 * on a refresh broadcast or a login change. In onCreate a back-press callback is added to the
 * activity-scoped HomeOpViewModel, and onDestroy removes it.
 */
package com.rallato.clientapp.service.h5

import android.arch.lifecycle.Observer
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.launcher.ARouter
import com.jeremyliao.liveeventbus.LiveEventBus
import com.rallato.clientapp.common.common.url.LoginHelper
import com.rallato.clientapp.common.container.home.HomeOpViewModel
import com.rallato.clientapp.service.R
import com.rallato.clientapp.service.api.ServiceUrl
import com.rallato.clientapp.service.h5.jsbridge.ServiceContainerOps
import com.rallato.clientapp.service.h5.jsbridge.ServiceJsInterface
import com.rallato.clientapp.vendor.utils.NetworkUtils
import com.rallato.clientapp.vendor.utils.ToastUtils
import com.rallato.clientapp.widget.webview.WebViewContainerOp
import com.rallato.clientapp.widget.webview.X5WebView
import com.rallato.clientapp.widget.webview.destroyDoAction
import com.rallato.newlogin.api.common.FindType
import com.rallato.newlogin.api.common.IBaseHelperProvide
import com.gardelia.hcanyz.qzdlibrary.base.fragment.BaseFragment
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.getViewModelByActivity
import com.tencent.smtt.export.external.interfaces.JsResult
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import kotlinx.android.synthetic.main.fragment_service_h5container.*

class ServiceH5ContainerFragment : BaseFragment(), WebViewContainerOp, ServiceContainerOps {

    @JvmField
    @Autowired(name = "url")
    var url: String? = null

    @JvmField
    @Autowired(name = "canActivityFinish")
    var canActivityFinish: Boolean? = null

    @JvmField
    @Autowired(name = "titleStr")
    var titleStr: String? = null

    @JvmField
    @Autowired(name = "noticeRefresh")
    var noticeRefresh: Boolean = false  // 是否接受单独刷新的广播


    var webView: X5WebView? = null


    // Built on first use, which is the addJavascriptInterface call in initView. It reads
    // canActivityFinish at that moment, so injection must already have run; null becomes false.
    private val jsInterfaceObjLazy by lazy {
        ServiceJsInterface(this, this, this.requireView().findViewById(R.id.web_view), canActivityFinish ?: false)
    }

    // Lazy, so onCreate and onDestroy add and remove the same instance. The back press is answered
    // by whatever the bridge returns.
    private val onBackPressedLazy: HomeOpViewModel.OnBackPressedCallback by lazy {
        object : HomeOpViewModel.OnBackPressedCallback {
            override fun onBackPressed(): Boolean {
                return jsInterfaceOf().onBackPressed()
            }
        }
    }

    override fun initData() {
        super.initData()
        // Waits 133 ms after setup. The isAdded check skips the load if the fragment was detached
        // in the meantime.
        web_view.postDelayed({
            if (!this.isAdded) {
                return@postDelayed
            }
            val urlStr = url
            // A null or empty url shows a toast and loads nothing.
            if (urlStr.isNullOrEmpty()) {
                ToastUtils.showShortToastIfContextValid(requireContext(), "操作失败， 请检查网络连接")
                return@postDelayed
            }

            loadUrlOn(urlStr)
        }, 133)
    }

    override fun initListener() {
        super.initListener()
        // Reloads the injected url only when this instance opted in through noticeRefresh; a null
        // url is ignored.
        LiveEventBus
            .get("broadcast_h5_view_refresh")
            .observe(this, Observer {
                if (noticeRefresh) {
                    url?.let {
                        loadUrlOn(it)
                    }
                }
            })
        LiveEventBus
            .get("login_state")
            .observe(this, Observer {
                // Picks a home page for the current find type. For example, FIND_TECH builds the
                // release host with "/index". NON_TYPE returns early, and any other type gives an
                // empty string that is never loaded.
                val loginType = IBaseHelperProvide.getInstance().getFindType()

                if (loginType == FindType.NON_TYPE) {
                    return@Observer
                }

                val urlStr = when (loginType) {
                    FindType.FIND_TECH -> ServiceUrl.buildUrl(
                        ServiceUrl.getProHost("release"),
                        "/index"
                    )
                    FindType.FIND_INTELLECTUAL_PROPERTY -> ServiceUrl.buildUrl(
                        ServiceUrl.getProHost("release"),
                        "/lfip/home"
                    )
                    else -> ""
                }

                // No page is loaded while LoginHelper.isLogging is true.
                if (urlStr.isNotEmpty() && !LoginHelper.isLogging) {
                    loadUrlOn(urlStr)
                }
            })

        // The no-network view doubles as a retry button: when connected it resumes and reloads the
        // web view, otherwise it shows a toast.
        noNetView.setOnClickListener {
            if (NetworkUtils.isNetworkConnected(requireContext())) {
                webView?.onResume()
                webView?.reload()
            } else {
                ToastUtils.showShortToast(requireContext(), resources.getString(R.string.check_network))
            }
        }
    }

    /**
     * 加载URL
     * */
    private fun loadUrlOn(url: String) {
        web_view.loadUrl(url)
    }

    /**
     * 显示，隐藏底部TabBar
     * */
    override fun setTabbarVisible(visible: Boolean) {
        // postValue hands the value to the activity's view model, and observers receive it on the
        // main thread.
        getViewModelByActivity(HomeOpViewModel::class.java).tabBarVisible.postValue(visible)
    }

    /**
     * 处理Js调用逻辑
     * */
    private fun jsInterfaceOf(): ServiceJsInterface {
        return jsInterfaceObjLazy
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards results so the bridge can finish requests it started.
        jsInterfaceOf().onActivityResult(requestCode, resultCode, data)
    }

    override fun loadUrl2(title: String) {
    }

    override fun onRequestStarted() = showProgressDialog()

    override fun onRequestFinished() = closeProgressDialog()

    override fun close() = closeProgressDialog()

    override fun createViewByLayoutId(): Int {
        return R.layout.fragment_service_h5container
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 注册页面onBackPressed事件
        getViewModelByActivity(HomeOpViewModel::class.java).backPressedCallbacks.add(onBackPressedLazy)
    }

    override fun onDestroy() {
        // 页面销毁，反注册onBackPressed事件
        getViewModelByActivity(HomeOpViewModel::class.java).backPressedCallbacks.remove(onBackPressedLazy)

        // The web view is torn down and any open progress dialog closed before the base class
        // finishes destruction.
        webView?.destroyDoAction()
        close()
        super.onDestroy()
    }

    override fun canHandleBack(): Boolean {
        // Back handling applies only while the fragment is visible to the user and resumed.
        return userVisibleHint && isResumed
    }

    override fun onBeforeCreate(savedInstanceState: Bundle?) {
        super.onBeforeCreate(savedInstanceState)
        // Fills url, canActivityFinish, titleStr and noticeRefresh from the arguments before the
        // rest of creation uses them.
        ARouter.getInstance().inject(this)
    }

    override fun initView(rootView: View) {
        super.initView(rootView)

        val tvActionbarTitle = rootView.findViewById<TextView>(R.id.tv_actionbar_title)
        webView = rootView.findViewById(R.id.web_view)

        // Page scripts reach the bridge under the name qzdApp.
        web_view.addJavascriptInterface(jsInterfaceObjLazy, "qzdApp")

        web_view.webViewClient = object : WebViewClient() {
            // Chooses between the web view and the no-network view by connectivity at the moment
            // loading ends, and always closes the progress dialog.
            override fun onPageFinished(webView: WebView?, s: String?) {
                close()

                if (NetworkUtils.isNetworkConnected(requireContext())) {
                    webView?.visibility = View.VISIBLE
                    requireView().findViewById<View>(R.id.noNetView).visibility = View.GONE
                } else {
                    webView?.visibility = View.GONE
                    requireView().findViewById<View>(R.id.noNetView).visibility = View.VISIBLE
                }
            }

            // If a link's host matches the opened url's host, the link is loaded here and true is
            // returned so the WebView does not load it a second time. When the fragment is no
            // longer added, false leaves the load to the WebView.
            override fun shouldOverrideUrlLoading(webView: WebView, url: String): Boolean {
                // Only the opened page's host loads here beside the JS bridge; another host opens outside the app.
                if (Uri.parse(url).host != Uri.parse(this@ServiceH5ContainerFragment.url ?: "").host) {
                    // If no activity can handle the link, it is dropped, but true is still
                    // returned so it does not load here.
                    try { webView.context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url))) } catch (e: ActivityNotFoundException) {}
                    return true
                }
                return if (this@ServiceH5ContainerFragment.isAdded) {
                    loadUrlOn(url)
                    true
                } else {
                    false
                }
            }

            // Any error closes the dialog; the page is swapped for the no-network view only when
            // the device is offline.
            override fun onReceivedError(webView: WebView?, i: Int, s: String?, failingUrl: String?) {
                super.onReceivedError(webView, i, s, failingUrl)

                if (!NetworkUtils.isNetworkConnected(requireContext())) {
                    webView?.visibility = View.GONE
                    requireView().findViewById<View>(R.id.noNetView).visibility = View.VISIBLE
                }

                close()
            }
        }

        web_view.webChromeClient = object : WebChromeClient() {
            // Returning false leaves alert dialogs to the default WebView handling.
            override fun onJsAlert(webView: WebView?, url: String?, message: String?, result: JsResult?): Boolean {
                return false
            }
        }

        // The dialog stays up until onPageFinished, onReceivedError or onDestroy closes it.
        onRequestStarted()
    }

    companion object {
        /**
         * 创建H5容器实例
         * */
        fun newInstance(
            url: String,
            canActivityFinish: Boolean = false,
            titleStr: String = "",
            noticeRefresh: Boolean = false
        ): ServiceH5ContainerFragment {
            // Writes the same keys the ARouter injector reads. Omitted options default to false or
            // an empty title.
            val fragment = ServiceH5ContainerFragment()
            fragment.arguments = Bundle().apply {
                putString("url", url)
                putBoolean("canActivityFinish", canActivityFinish)
                putString("titleStr", titleStr)
                putBoolean("noticeRefresh", noticeRefresh)
            }

            return fragment
        }
    }


}
