/*
 * Connects a web page in a WebView to native Android screens. Each @JavascriptInterface method
 * parses a JSON string from the page, then opens a picker, dialog or viewer, or makes a network
 * call, and replies by calling a JavaScript function named in that JSON. The activity, fragment,
 * container and WebView are held through weak references, so each entry point fetches them first
 * and stops quietly when they are gone. Pickers store the page's reply function in
 * callBackMethodName and launch with a request code; the host forwards onActivityResult here,
 * where each handler matches its own code, often uploads files, and calls that function. Login
 * requests wait in handlerMap for a "login_state" bus event before replying.
 */
package com.rallato.clientapp.widget.webview

import android.app.Activity
import android.arch.lifecycle.Observer
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity
import android.text.TextUtils
import android.webkit.JavascriptInterface
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.jeremyliao.liveeventbus.LiveEventBus
import com.rallato.clientapp.common.common.QzdRouterHelper as QZDRouterHelper
import com.rallato.clientapp.common.common.api.bean.StringBean
import com.rallato.clientapp.common.common.url.AppConstants
import com.rallato.clientapp.common.common.url.HostUrls
import com.rallato.clientapp.common.common.login.ICommonToLoginProvide
import com.rallato.clientapp.common.common.net.api
import com.rallato.clientapp.common.common.net.toBean as convertTo
import com.rallato.clientapp.common.common.net.upLoadFile
import com.rallato.clientapp.common.common.utils.AppMetaData
import com.rallato.clientapp.bean.RegionBean
import com.rallato.clientapp.vendor.utils.DensityUtils
import com.rallato.clientapp.vendor.utils.JsonUtils
import com.rallato.clientapp.vendor.utils.StringUtils
import com.rallato.clientapp.vendor.utils.ToastUtils
import com.rallato.clientapp.vendor.utils.UtilImageJava
import com.rallato.clientapp.vendor.utils.createFileName
import com.rallato.clientapp.vendor.utils.getAppDir
import com.rallato.clientapp.vendor.utils.getFileTypeByUrl
import com.rallato.clientapp.vendor.utils.saveBitmap
import com.rallato.clientapp.widget.R
import com.rallato.clientapp.widget.dialog.EmptyMenuItemCallBack
import com.rallato.clientapp.widget.dialog.MenuDialog
import com.rallato.clientapp.widget.dialog.MenuItem
import com.rallato.clientapp.widget.dialog.MenuPair
import com.rallato.clientapp.widget.filepicker.FilePickerBuilder
import com.rallato.clientapp.widget.menu.PreviewMenuHelper
import com.rallato.clientapp.widget.imagepreview.ImageBean2
import com.rallato.clientapp.widget.imagepreview.ImageMenuListener
import com.rallato.clientapp.widget.imagepreview.ImagePreviewBuilder
import com.rallato.clientapp.widget.location.LocationActivity
import com.rallato.clientapp.widget.pictureselector.PictureSelector
import com.rallato.clientapp.widget.pictureselector.config.PictureMimeType
import com.rallato.clientapp.widget.pictureselector.entity.LocalMedia
import com.rallato.clientapp.widget.pictureselector.util.UtilPictureSelector
import com.rallato.clientapp.widget.videoplayer.VideoPlayerLauncher
import com.rallato.clientapp.widget.videorecord.TCVideoRecordActivity
import com.rallato.clientapp.widget.webview.ContextCallback as IWebVewHandler
import com.rallato.clientapp.widget.webview.WebViewJsCaller as IJsExecutor
import com.rallato.clientapp.widget.webview.bean.AreaBean
import com.rallato.clientapp.widget.webview.bean.ChooseDepartmentBean
import com.rallato.clientapp.widget.webview.bean.DepartmentBean
import com.rallato.clientapp.widget.webview.bean.H5ImageBean
import com.rallato.clientapp.widget.webview.bean.JsLocationBean
import com.rallato.clientapp.widget.webview.bean.OpenAddressBookModel
import com.rallato.clientapp.widget.webview.bean.Person
import com.rallato.clientapp.widget.webview.bean.PreviewBean
import com.rallato.clientapp.widget.webview.provide.IdentificationProvide
import com.rallato.greendao.curd.PondDaoCURD
import com.rallato.greendao.temp_org.CommonSelectPersonBean
import com.rallato.newlogin.api.common.IBaseHelperProvide
import com.rallato.library.bean.org.ChatContact
import com.rallato.library.bean.org.CurrentOneLevelDepartmentBean
import com.gardelia.hcanyz.qzdlibrary.helper.rx.disposableWithLifecycle
import com.tencent.smtt.sdk.WebView
import io.reactivex.functions.Consumer
import org.json.JSONArray
import org.json.JSONObject
import java.io.File
import java.io.UnsupportedEncodingException
import java.lang.ref.WeakReference
import java.net.URLDecoder
import java.util.ArrayList

/**
 * webview 事件公共基础封装，并处理生命周期问题
 */
open class BaseJsInterface<CONTAINER, WEBVIEW>(
        context: FragmentActivity,
        containerOp: CONTAINER,
        webView: WEBVIEW,
        private val canActivityFinish: Boolean
) where CONTAINER : IBaseWebViewContainerOp, WEBVIEW : WebView, WEBVIEW : IJsExecutor {

    /**
     * Set only by the Fragment constructor, after the primary constructor has run; stays null when
     * the bridge is built from an activity, so getFragment then returns null.
     */
    private var fragmentContext: Fragment? = null

    /**
     * Pending actions keyed by event name. Only "LOGIN_IN" is used, so a second login request
     * replaces the first pending one; the init observer runs the stored action and removes it.
     */
    private val handlerMap: MutableMap<String, IWebVewHandler> by lazy { LinkedHashMap<String, IWebVewHandler>() }

    /**
     * Resolved through ARouter on first use; loginAction and techPermissionCheck both ask it
     * whether the user is logged in.
     */
    private val loginHelper: ICommonToLoginProvide by lazy { ARouter.getInstance().navigation(ICommonToLoginProvide::class.java) }

    /**
     * These weak reference fields let the bridge outlive its screen without keeping it in memory;
     * each getter below may return null once the object is collected.
     */
    private val containerOpWR: WeakReference<CONTAINER> by lazy { WeakReference<CONTAINER>(containerOp) }

    private val contextWR: WeakReference<FragmentActivity> by lazy { WeakReference<FragmentActivity>(context) }

    /**
     * The reference is created lazily on the first getFragment call, so it wraps the fragment that
     * the secondary constructor assigned after delegating. Built eagerly, it would capture the
     * null that is present while the primary constructor runs.
     */
    private val fragmentContextWR: WeakReference<Fragment?> by lazy { WeakReference<Fragment?>(fragmentContext) }

    private val webviewWR: WeakReference<WEBVIEW> by lazy { WeakReference<WEBVIEW>(webView) }

    /**
     * Name of the page function that receives the next picker result. Every picker call overwrites
     * it, so only the latest request is answered; the result handlers read it when
     * onActivityResult arrives.
     */
    private var callBackMethodName: String? = ""

    /**
     * Page function that showErrorToH5 sends error text to; set by QZDAPP_nativeErrorLog, and
     * execJs skips it only when it is null.
     */
    private var h5ErrorHandlerMethodName: String? = ""

    /**
     * Delegates with the fragment's activity, so requireActivity throws if the fragment is not
     * attached yet. The fragment is kept so pickers can be launched from it and their results come
     * back to it.
     */
    constructor(fragmentContext: Fragment, containerOp: CONTAINER, webView: WEBVIEW, canActivityFinish: Boolean) : this(fragmentContext.requireActivity(), containerOp, webView, canActivityFinish) {
        this.fragmentContext = fragmentContext
    }

    /**
     * 检测当前的webview的url 是否为安全的域名
     */
    private fun isWebViewUrlSafe(): Boolean {
        val webView = getWebView() ?: return false
        val url = webView.url
        if (url == null || url.isEmpty()) {
            return false
        }
        return try {
            // When Uri yields no host, the first comparison is false and the endsWith call throws;
            // the catch turns that into false.
            val uri = Uri.parse(url)
            val host = uri.host
            // the domain of the app's own hosts (HostUrls), or its name on this machine (*.localhost, loopback only)
            host == "portal.example" || host.endsWith(".portal.example") || host.endsWith(".portal.example.localhost")
        } catch (e: Throwable) {
            false
        }
    }

    init {
        // Observes the bus with the activity as owner. Only the "LOGIN_IN" message acts: it runs
        // the action stored by addLoiginHander once and then removes it.
        LiveEventBus.get("login_state")
                .observe(context, Observer<Any> { msg ->
                    if (msg != null) {
                        when(msg.toString()){
                            "LOGIN_IN" -> {
                                //登陆完成后执行回调
                                val callback = handlerMap[msg.toString()]
                                // The action receives the constructor's activity; the action built
                                // in QZDAPP_loginAction ignores that argument and uses the
                                // activity it captured.
                                callback?.onContext(context)
                                handlerMap.remove("LOGIN_IN")
                            }
                        }
                    }
                })
    }

    /**
     * 点击触发沟通
     *
     * byCompanyId:被访企业id ↵
     * byIdentifier:被访人id ↵
     * advisoryType:咨询类型
     */
    @JavascriptInterface
    fun QZDAPP_IM_consult(paramJson: String?) = runWhenActive {
        // Runs inside runWhenActive, so this is already on the UI thread and the page URL has
        // passed the host check.
        val c = getActivity() ?: return@runWhenActive
        val container = getContainerOp() ?: return@runWhenActive
        val byIdentifier = jsonString(paramJson, "byIdentifier")
        val byCompanyId = jsonString(paramJson, "byCompanyId")
        val advisoryType = jsonString(paramJson, "advisoryType")
        // All three values are required; a missing key yields null from jsonString, and the call
        // ends with no reply to the page.
        if (byIdentifier.isNullOrEmpty()
                || byCompanyId.isNullOrEmpty()
                || advisoryType.isNullOrEmpty()) {
            return@runWhenActive
        }
        val params = mapOf(
                Pair("advisoryType", advisoryType),
                Pair("byCompanyId", byCompanyId),
                Pair("byIdentifier", byIdentifier))
        // Paired with onRequestFinished in doFinally below, so the container's loading state is
        // closed when the request completes or fails.
        container.onRequestStarted()
        // Picks the endpoint by the app's host type; a build that is neither the enterprise host
        // nor the merchant host throws here.
        val apiName = if (AppMetaData.isEnterpriseHost(c)) {
            "/qzd-bff-app/qzd/user/session/onlineConsultation"
        } else if (AppMetaData.isMerchantHost(c)) {
            "/qzd-bff-merchant/qzd/user/session/onlineConsultation"
        } else {
            throw IllegalStateException("error platform")
        }
        val tempShareData = JSONObject(paramJson).optString("shareData")
        val tempUrl = jsonString(tempShareData, "url")
        val tempIcon = jsonString(tempShareData, "icon")
        val tempTitle = jsonString(tempShareData, "title")
        val tempDesc = jsonString(tempShareData, "desc")
        val tempSummary = jsonString(tempShareData, "summary")
        val tempSummary2 = jsonString(tempShareData, "summary2")
        // Both subscribe callbacks are empty, so the page gets no result. The subscription is
        // handed to disposableWithLifecycle with the activity's lifecycle.
        val request = api().postJson(apiName, params)
                .convertTo(StringBean::class.java)
                .doFinally { container.onRequestFinished() }
                .subscribe({}) {}
        request.disposableWithLifecycle(c.lifecycle)
    }

    /**
     * 点击传递分享内容
     * shareData:String ↵
     * 传递分享数据的标识，shareData[url/icon/title/desc/summary/summary2]
     */
    @JavascriptInterface
    fun QZDAPP_IM_share(paramJson: String?) = runWhenActive {
        val fragmentActivity = getActivity() ?: return@runWhenActive
        // Any parse error, including invalid paramJson, is swallowed by the catch below, so the
        // page gets no feedback.
        try {
            // shareData is itself a JSON string, so each of its fields goes through a second parse
            // in jsonString.
            val tempShareData = JSONObject(paramJson).optString("shareData")
            val tempUrl = jsonString(tempShareData, "url")
            val tempIcon = jsonString(tempShareData, "icon")
            val tempTitle = jsonString(tempShareData, "title")
            val tempDesc = jsonString(tempShareData, "desc")
            val tempSummary = jsonString(tempShareData, "summary")
            val tempSummary2 = jsonString(tempShareData, "summary2")
            // url, icon and summary2 may be null, but title, desc and summary must all be present
            // before the card is saved.
            if (tempTitle != null && tempDesc != null && tempSummary != null) {
                val ret = QZDRouterHelper.getImServiceProvider().saveCustomCard(tempUrl, tempIcon, tempTitle, tempDesc, tempSummary, tempSummary2)
                        .subscribe({ }, { })
                ret.disposableWithLifecycle(fragmentActivity.lifecycle)
            }
        } catch (e: Exception) {
            //params parse exception
        }
    }

    /**
     * 本方法用于处理back键的点击
     */
    @JavascriptInterface
    fun QZDAPP_backFinish() = runWhenActive {
        // Activity.runOnUiThread runs the block at once when it is already on the UI thread, which
        // runWhenActive guarantees here.
        val context = getActivity()
        val webView = getWebView()
        if (webView != null && context != null) {
            context.runOnUiThread {
                // Steps back in page history first. Only when there is no history does closeAction
                // run, and that finishes the activity only when canActivityFinish is true.
                if (webView.canGoBack()) {
                    webView.goBack()
                } else {
                    QZDAPP_closeAction()
                }
            }
        }
    }

    /**
     * 选取地区
     * callBackMethod 回调方法↵
     */
    @JavascriptInterface
    open fun QZDAPP_chooseArea(paramJson: String) {
        // Invalid JSON ends the call without a reply; otherwise the page function is remembered
        // for the area result handler.
        val json = parseJsonObject(paramJson) ?: return
        //获取callback
        val callBackMethod = json.optString("callBackMethod")
        //获取已选择的内容
        val provinceCode = json.optString("provinceCode")
        val cityCode = json.optString("cityCode")
        val regionCode = json.optString("regionCode")
        val fragment = getFragment()
        val context = getActivity()

        //设置供回调
        callBackMethodName = callBackMethod

        // The RegionBean carries the page's previous selection so the chooser can open on it; each
        // code is converted with StringUtils.toIntSafe.
        val chosos = RegionBean()

        //设置之前已经选择的内容
        if (provinceCode != null) {
            chosos.setProviceId(StringUtils.toIntSafe(provinceCode))
        }
        if (cityCode != null) {
            chosos.cityId = StringUtils.toIntSafe(cityCode)
        }
        if (regionCode != null) {
            chosos.areaId = StringUtils.toIntSafe(regionCode)
        }

        // The fragment is preferred so the chooser's result returns through the fragment's
        // onActivityResult. With neither a fragment nor an activity, the error goes to the page's
        // error function.
        if (fragment != null) {
            QZDRouterHelper.openAddressChooseFragment(fragment, chosos)
        } else if (context != null) {
            QZDRouterHelper.openAddressChoose(context, chosos)
        } else {
            showErrorToH5("页面已回收，无法处理")
        }
    }

    /**
     * 选取部门
     * isMultiSelect // 是否支持多选
     * chooseDepartmentIds // 已选择的部门列表
     * callBackMethod // 回调方法
     */
    @JavascriptInterface
    open fun QZDAPP_chooseDepartment(paramJson: String) {
        // Unparsable input gives a null bean and ends the call before callBackMethodName is
        // touched.
        val bean = JsonUtils.fromJson(paramJson, ChooseDepartmentBean::class.java) ?: return

        callBackMethodName = bean.callBackMethod

        //是否多选
        val isMulti = bean.isMultiSelect ?: false
        //设置已有选择标记
        var chooseStatusList: List<CurrentOneLevelDepartmentBean>? = null
        // Only in multi-select mode are the page's previous departments marked as selected and
        // passed on; single-select opens with no preselection.
        if (isMulti) {
            bean.chooseDepartmentIds?.forEach { it.isSelect = true }
            chooseStatusList = bean.chooseDepartmentIds
        }
        // The fourth argument is the inverse of isMulti. Request code 915 is the one
        // onChooseDepartment waits for, and it also requires result code 1001.
        QZDRouterHelper.openDepartmentSelect(getFragment(), getActivity(), chooseStatusList, !isMulti, "选择部门", 915)
    }

    @JavascriptInterface
    fun QZDAPP_closeAction() {
        // A bridge built with canActivityFinish false cannot close its screen from the page; the
        // call then does nothing.
        if (canActivityFinish) {
            getActivity()?.finish()
        }
    }

    /**
     * 本方法用于处理 关闭当前页面
     */
    @JavascriptInterface
    fun QZDAPP_closeView() {
        QZDAPP_closeAction()
    }

    /**
     * 获取详细地址经度和纬度
     *  callBackMethod:String ↵
     *  回调函数名称到H5页面
     */
    @JavascriptInterface
    open fun QZDAPP_fetchDetailLocation(paramJson: String) {
        // Invalid JSON ends the call; otherwise the callback name is stored for onLocation.
        val json = parseJsonObject(paramJson) ?: return
        //获取callback
        callBackMethodName = json.optString("callBackMethod")
        val fragment = getFragment()
        val context = getActivity()
        // The fragment launch is tried first so the result is delivered to the fragment. 913 is
        // the request code that onLocation checks, together with RESULT_OK.
        if (fragment != null) {
            val i = Intent(fragment.requireContext(), LocationActivity::class.java)
            // The localized confirm label travels under the extra "confirmStr".
            i.putExtra("confirmStr", fragment.requireContext().resources.getString(R.string.common_confirm))
            fragment.startActivityForResult(i, 913)
        } else if (context != null) {
            val i = Intent(context, LocationActivity::class.java)
            i.putExtra("confirmStr", context.resources.getString(R.string.common_confirm))
            context.startActivityForResult(i, 913)
        } else {
            showErrorToH5("页面已回收，无法处理")
        }
    }

    /**
     * 获取h5端存储的键值对
     *  传递key
     *  传递任意method，结果由method返回，形如
     *  {"key":"123","value":"abc"};
     */
    @JavascriptInterface
    fun QZDAPP_getLocalStorageKV(paramJson: String?) = runWhenActive {
        val activity = getActivity() ?: return@runWhenActive
        val webView = getWebView() ?: return@runWhenActive
        // Both key and methodName must be non-empty. The page must send the field "methodName";
        // the doc above calls it "method".
        val key = jsonString(paramJson, "key")
        val methodName = jsonString(paramJson, "methodName")
        if (TextUtils.isEmpty(key)) {
            return@runWhenActive
        }
        if (TextUtils.isEmpty(methodName)) {
            return@runWhenActive
        }

        // The storage key is "6_" plus the page key, the same form QZDAPP_putLocalStorageKV
        // writes; for key "abc" the row is "6_abc".
        val pondData = PondDaoCURD.getInstance(activity).getPondData(String.format("%s_%s", "6", key))

        // With no stored row, pondData is null, and org.json's put with a null value removes the
        // entry, so the reply is just {"key":"abc"}.
        val value = JSONObject()
                .put("key", key)
                .put("value", pondData?.data).toString()
        // The !! cannot throw here, because the empty check above already returned for a null
        // methodName.
        webView.callJavascript(methodName!!, value, null)
    }

    /**
     * 未通过认证时引导用户认证
     */
    @JavascriptInterface
    fun QZDAPP_guideUserApprove(paramJson: String?) = runWhenActive {
        val context = getActivity() ?: return@runWhenActive
        val webView = getWebView() ?: return@runWhenActive
        // The type goes to techPermissionCheck, which acts only for a logged-in user.
        val type = jsonString(paramJson, "type")
        techPermissionCheck(context, webView, type)
    }

    /**
     * 登录结果回调
     * token:String ↵
     * 用户token
     * signature:String ↵
     * 用户签名
     * methodName: String
     * needApprove: String
     * type: 类型 1 顾问咨询、2 专家咨询，其余为技术提问
     */
    @JavascriptInterface
    fun QZDAPP_loginAction(paramJson: String?) = runWhenActive {
        val activity = getActivity() ?: return@runWhenActive
        val webView = getWebView() ?: return@runWhenActive
        // Only a needApprove value of exactly "1" enables the approval check after the token is
        // sent.
        val methodName = jsonString(paramJson, "methodName")
        //是否需要出具登录成功之后的蒙层，0：不需要 1：需要
        val needApprove = jsonString(paramJson, "needApprove")
        //技术提问的类型
        val type = jsonString(paramJson, "type")
        //判断当前是否需要登录
        if (loginHelper.isNotLoggedIn()) {
            //添加登录结果回调
            addLoiginHander(object : IWebVewHandler {
                override fun onContext(context: Context) {
                    // Uses the activity and WebView captured when the request was made; the stored
                    // action holds them strongly until it runs or is replaced.
                    doActionForLogin(activity, webView, methodName, needApprove == "1", type)
                }
            })
            IBaseHelperProvide.getInstance().startLogin(activity, false, false)
        } else {
            // Already logged in: the page gets the token and signature at once.
            doActionForLogin(activity, webView, methodName, needApprove == "1", type)
        }
    }

    /**
     * H5错误日志打印
     * callBackMethod 回调方法
     */
    @JavascriptInterface
    open fun QZDAPP_nativeErrorLog(paramJson: String) {
        // Only stores the name; error text reaches that function later through showErrorToH5. A
        // payload without callBackMethod stores an empty string.
        parseJsonObject(paramJson)?.run {
            this@BaseJsInterface.h5ErrorHandlerMethodName = this.optString("callBackMethod")
        }
    }

    /**
     * 通讯录选择成员
     *  choosedUserIds 已选择用户列表
     *  callBackMethod 回调方法
     */
    @JavascriptInterface
    open fun QZDAPP_openAddressBook(paramJson: String) {
        // A null bean leaves callBackMethodName null, which fails the check below and is reported
        // to the page's error function.
        val bean = JsonUtils.fromJson(paramJson, OpenAddressBookModel::class.java)
        val fragmentContext = getFragment()
        val context = getActivity()

        callBackMethodName = bean?.callBackMethod
        if (callBackMethodName.isNullOrEmpty()) {
            showErrorToH5("callBackMethod == null")
            return
        }

        // The shared static selection list serves as both input and output. It is seeded here with
        // the page's chosen users, and onOpenAddressBook reads it back after request 401 returns
        // result code 1001.
        ChatContact.mCommonPersonSelectedBean.clear()
        bean?.choosedUserIds?.also { ChatContact.mCommonPersonSelectedBean.addAll(it) }

        if (fragmentContext != null) {
            QZDRouterHelper.openGroupSelectMemberFromFragment(fragmentContext, 7, 0, 401, null, false)
        } else if (context != null) {
            QZDRouterHelper.openGroupSelectMember(context, 7, 0, 401, null, false)
        } else {
            // With no screen left, the seeded list is cleared so the stale choices are not carried
            // into another picker.
            showErrorToH5("页面已回收，无法处理")
            ChatContact.mCommonPersonSelectedBean.clear()
        }
    }

    /**
     * 本方法用于处理H5返回的根据网络路径获取的多张图片的网络地址
     */
    @JavascriptInterface
    open fun QZDAPP_picturesBrowse(imageUrlsStr: String?) {
        // A null object from Gson or an empty URL list ends the call before the viewer opens.
        val activity = getActivity() ?: return
        //获取图片对象
        val imageBean = Gson().fromJson(imageUrlsStr, H5ImageBean::class.java)
        if (StringUtils.isEmptyObject(imageBean)) {
            return
        }

        if (StringUtils.isEmptyObject(imageBean.imagesUrl)) {
            return
        }

        //保存菜单
        val menuBeans = ArrayList<MenuPair<ImageBean2, ImageMenuListener>>()

        val toSaveImage = activity.resources.getString(R.string.btn_save_image_str)
        // The menu has one entry, a save-image item built by PreviewMenuHelper with the localized
        // label.
        PreviewMenuHelper.addSaveImageItem(toSaveImage, menuBeans)

        //图片数组转换
        val tempImages = ArrayList<ImageBean2>()
        for (url in imageBean.imagesUrl) {
            tempImages.add(ImageBean2(url))
        }

        // ImagePreviewBuilder is used without an instance, so reset() clears the settings of any
        // earlier preview before the start index, images and menu are applied.
        with(ImagePreviewBuilder) {
            reset()
            setStartPosition(imageBean.index)
            setImageBeans(tempImages)
            setMenuBeans(menuBeans)
            start(activity)
        }
    }

    // 参数由 文件url地址，与文件名称构成
    @JavascriptInterface
    @Throws(UnsupportedEncodingException::class)
    open fun QZDAPP_previewFile(paramJson: String) {
        val json = parseJsonObject(paramJson) ?: return
        val urlStr = json.optString("url")
        val name = json.optString("name")

        // An empty url ends the call silently.
        if (urlStr.isNotEmpty()) {
            // The decoded URL is the one opened, while the file type is read from the
            // still-encoded string.
            val url = URLDecoder.decode(urlStr, "utf-8")
            val type = urlStr.getFileTypeByUrl()
            // Appends the URL's type to the name unless the name already ends with it, ignoring
            // case. With type "pdf", "report" becomes "report.pdf", "Report.PDF" stays as it is,
            // and an empty name becomes ".pdf".
            val fileName = if (!name.endsWith(type, true)) "$name.$type" else name
            val context = getActivity()
            if (context != null) {
                QZDRouterHelper.openFileWithRightButton(context, url, "文件预览", "文件预览", fileName, fileName, true, 0,
                        R.mipmap.common_action_bar_share, true, null)
            }
        }
    }

    /**
     * imageUrlsStr {imagesUrl:List<String>,index:int}
     * 本方法用于处理H5返回的根据网络路径获取的多张图片的网络地址
     * index 打开时展示第几张图片，默认为第一张
     */
    @JavascriptInterface
    open fun QZDAPP_previewPhotos(imageUrlsStr: String) {
        // Same flow as QZDAPP_picturesBrowse, but the argument cannot be null.
        val activity = getActivity() ?: return
        //获取图片对象
        val imageBean = Gson().fromJson(imageUrlsStr, H5ImageBean::class.java)
        if (StringUtils.isEmptyObject(imageBean)) {
            return
        }

        if (StringUtils.isEmptyObject(imageBean.imagesUrl)) {
            return
        }

        //保存菜单
        val menuBeans = ArrayList<MenuPair<ImageBean2, ImageMenuListener>>()

        val toSaveImage = activity.resources.getString(R.string.btn_save_image_str)
        //执行保存图片的方法
        PreviewMenuHelper.addSaveImageItem(toSaveImage, menuBeans)

        //图片数组转换
        val tempImages = ArrayList<ImageBean2>()
        for (url in imageBean.imagesUrl) {
            tempImages.add(ImageBean2(url))
        }

        with(ImagePreviewBuilder) {
            reset()
            setStartPosition(imageBean.index)
            setImageBeans(tempImages)
            setMenuBeans(menuBeans)
            start(activity)
        }
    }

    /**
     * 预览视频
     * videoUrl 可留空 远程视频地址
     * videoLocalPath 可留空 本地视频地址
     */
    @JavascriptInterface
    open fun QZDAPP_previewVideo(paramJson: String) {
        // The JSON is parsed before runWhenActive; the viewer opens inside it on the UI thread.
        // The local path wins over the remote URL, and with neither, nothing opens.
        val json = parseJsonObject(paramJson) ?: return
        val videoUrl = json.optString("videoUrl")
        val videoLocalPath = json.optString("videoLocalPath")
        runWhenActive {
            val activity = getActivity()
            if (activity != null) {
                if (!TextUtils.isEmpty(videoLocalPath)) {
                    doVideoBrowse(activity, videoLocalPath)
                } else if (!TextUtils.isEmpty(videoUrl)) {
                    doVideoBrowse(activity, videoUrl)
                }
            }
        }
    }

    /**
     * 存储键值对
     *  传递key，value
     */
    @JavascriptInterface
    fun QZDAPP_putLocalStorageKV(paramJson: String?) = runWhenActive {
        val context = getActivity()
        if (context != null) {
            val key = jsonString(paramJson, "key")
            val value = jsonString(paramJson, "value")
            if (TextUtils.isEmpty(key)) {
                return@runWhenActive
            }
            // A missing value leaves any stored row untouched rather than clearing it. Keys take
            // the "6_" prefix that QZDAPP_getLocalStorageKV reads back.
            if (value != null) {
                PondDaoCURD.getInstance(context).savePondData(String.format("%s_%s", "6", key), value)
            }
        }
    }

    @JavascriptInterface
    open fun QZDAPP_setTitle(paramJson: String) = runWhenActive {
        // Reads the container directly; a collected container or a missing title makes this call
        // do nothing.
        val container = containerOpWR.get()
        if (container != null) {
            var title = jsonString(paramJson, "title")
            if (title != null) {
                container.updateTitle(title)
            }
        }
    }

    /**
     * 直接打开文件
     *  参数由 文件url地址，与文件名称构成
     *  paramJson
     */
    @JavascriptInterface
    @Throws(UnsupportedEncodingException::class)
    open fun QZDAPP_tbsBrowse(urlStr: String?) {
        // Expects an object with fileUrl and fileName; a null fileUrl ends the call.
        val previewBean = Gson().fromJson(urlStr, PreviewBean::class.java)
        val fileUrl = previewBean.fileUrl
        if (fileUrl != null) {
            val url = URLDecoder.decode(fileUrl, "utf-8")
            // Without fileName, the name stays null. Otherwise the URL's type is appended in the
            // same way as in QZDAPP_previewFile.
            val fileName = previewBean.fileName?.let {
                val type = fileUrl.getFileTypeByUrl()
                if (!it.endsWith(type, true)) "$it.$type" else it
            }
            val context = getActivity()
            if (context != null) {
                // Same launch as QZDAPP_previewFile, except that the tenth argument is false.
                QZDRouterHelper.openFileWithRightButton(context, url, "文件预览", "文件预览", fileName, fileName, true, 0,
                        R.mipmap.common_action_bar_share, false, null)
            }
        }
    }

    //选取文件
    @JavascriptInterface
    open fun QZDAPP_uploadFile(paramJson: String) {
        val json = parseJsonObject(paramJson) ?: return
        //获取callback
        val callBackMethod = json.optString("callBackMethod")
        // Missing numbers read as 0, and a missing isMultiSelect reads as false.
        val maxSize = json.optInt("maxSize")
        val isMultiSelect = json.optBoolean("isMultiSelect")
        val maxSelectNum = json.optInt("enableCount")
        val fragment = getFragment()
        val context = getActivity()

        //设置供回调
        callBackMethodName = callBackMethod
        val builder = FilePickerBuilder()
        // The fragment is used first so the picker's result reaches it. With neither a fragment
        // nor an activity, the !! throws.
        if (fragment != null) {
            builder.setFragment(fragment)
        } else {
            builder.withActivity(context!!)
        }
        // enableCount limits how many files can be picked only in multi-select mode.
        if (isMultiSelect) {
            builder.setMaxCount(maxSelectNum)
        }

        //限制文件大小
        if (maxSize > 0) {
            // The L suffix makes this a Long multiplication, so a large maxSize does not overflow
            // Int. A maxSize of 0 or less sets no total limit.
            builder.setMaxTotalSize(maxSize * 10485760L)
        }

        //是否多选
        builder.setMultiple(isMultiSelect)
        //单个文件大小限制
        builder.setMaxFileSize(Long.MAX_VALUE)
        // 300 is the request code that onFileSelected waits for.
        builder.setRequestCode(300)
        builder.setThemeColor("#000000")
        // Browsing starts at the external storage root.
        builder.setRootPath(Environment.getExternalStorageDirectory().absolutePath)
        //是否过滤一般文件
        builder.setShowHidden(false)
        builder.setTitle("选择文件")
        builder.start()
    }

    /**
     * 上传图片和视频
     * photosNum 已有图片数量
     * videosNum 已有视频数量
     * methodName 回调方法
     */
    @JavascriptInterface
    fun QZDAPP_uploadMedias(paramJson: String?) = runWhenActive {
        val fragmentContext = getFragment()
        val context = getActivity()
        try {
            // A non-numeric count throws NumberFormatException, which the empty catch below
            // swallows, so no menu appears; missing counts mean 0.
            val photosNum = jsonString(paramJson, "photosNum")?.toInt() ?: 0
            val videosNum = jsonString(paramJson, "videosNum")?.toInt() ?: 0
            callBackMethodName = jsonString(paramJson, "methodName")
            // callBackMethodName is overwritten before this check, so an empty methodName also
            // drops any earlier pending callback name.
            if (TextUtils.isEmpty(callBackMethodName) || context == null) {
                return@runWhenActive
            }

            val listData = ArrayList<MenuItem>()
            listData.add(MenuItem("拍照", EmptyMenuItemCallBack()))
            listData.add(MenuItem("相册", EmptyMenuItemCallBack()))
            // Recording is offered only when the page has no video yet. It is always the third
            // entry, which matches position 2 in the click handler.
            if (videosNum <= 0) {
                listData.add(MenuItem("拍视频", EmptyMenuItemCallBack()))
            }

            val menuDialog = MenuDialog(context, listData)
            menuDialog.setItemClickListener(object : MenuDialog.OnItemClickListener {
                override fun onItemClick(position: Int) {
                    // The camera and album launch with request code 200 and the recorder with 500;
                    // onActivityResult routes both into onMediasSelected.
                    when (position) {
                        0 -> selectCamera(context, fragmentContext, photosNum, videosNum)
                        1 -> selectAlbum(context, fragmentContext, photosNum, videosNum)
                        2 -> selectRecordVideo(context, fragmentContext)
                    }
                }
            })
            menuDialog.show()
        } catch (e: Exception) {
        }
    }

    //单选图片
    @JavascriptInterface
    open fun QZDAPP_uploadPhotos(paramJson: String) {
        val json = parseJsonObject(paramJson) ?: return
        // A missing enableCount reads as 0.
        val maxSelectNum = json.optInt("enableCount")
        //获取callback
        val callBackMethod = json.optString("callBackMethod")
        // Without a callback name, the menu is not shown.
        if (callBackMethod.isEmpty()) {
            return
        }

        val fragmentContext = getFragment()
        val context = getActivity()
        if (context != null) {
            //设置供回调
            callBackMethodName = callBackMethod
            val listData = ArrayList<MenuItem>()
            listData.add(MenuItem("拍照", EmptyMenuItemCallBack()))
            listData.add(MenuItem("相册", EmptyMenuItemCallBack()))
            val menuDialog = MenuDialog(context, listData)
            // ActionChoiceListener receives the count and this bridge and handles the two menu
            // positions.
            menuDialog.setItemClickListener(ActionChoiceListener(context, fragmentContext, maxSelectNum, this))
            menuDialog.show()
        }
    }

    //单选视频
    @JavascriptInterface
    open fun QZDAPP_uploadVideos(paramJson: String) {
        val json = parseJsonObject(paramJson) ?: return
        val maxSelectNum = json.optInt("enableCount")
        //获取callback
        val callBackMethod = json.optString("callBackMethod")

        val fragmentContext = getFragment()
        val context = getActivity()
        if (context != null) {
            //设置供回调
            callBackMethodName = callBackMethod
            // enableCount is passed on, and selectSingleViAlbum turns it into 9 minus that count.
            selectSingleViAlbum(context, fragmentContext, enableCount = maxSelectNum)
        }
    }

    /**
     * 预览视频，优先使用本地地址
     */
    @JavascriptInterface
    fun QZDAPP_videoBrowse(str: String?) = runWhenActive(LocalOrUrlVideoAction(jsonString(str, "videoLocalPath"), jsonString(str, "videoUrl"), this))


    //多选文件
    private fun onFileSelected(requestCode: Int, resultCode: Int, data: Intent) {
        if (requestCode == 300) {
            val fragment = getFragment()
            val context = getActivity()
            if (context != null) {
                val container = getContainerOp() ?: return
                // Uploads are tied to the fragment's lifecycle when there is a fragment, otherwise
                // to the activity's.
                val lifecycle = fragment?.lifecycle ?: context.lifecycle
                if (lifecycle != null) {
                    container.onRequestStarted()
                    // Paths that no longer exist on disk are dropped, so the upload can run with
                    // fewer files than were picked, or with none.
                    val paths = data.getStringArrayListExtra("paths")
                    val files = ArrayList<File>()
                    for (path in paths) {
                        val file = File(path)
                        if (file.exists()) {
                            files.add(file)
                        }
                    }
                    //调用上传
                    upLoadFile(files).doFinally { container.onRequestFinished() }
                            .subscribe(Consumer {
                                // The callback name is read when the upload finishes, so a picker
                                // call made in the meantime changes which page function gets the
                                // result.
                                val webview = getWebView()
                                val callBackMethod = callBackMethodName
                                if (webview != null && !TextUtils.isEmpty(callBackMethod) && callBackMethod != null) {
                                    // Each map entry becomes {"name": key, "url":
                                    // downloadLocation, "fileSize": size}; two uploaded files give
                                    // a two-element array.
                                    val jsonArray = JSONArray()
                                    it.forEach { entry ->
                                        val item = JSONObject()
                                        item.put("name", entry.key)
                                        item.put("url", entry.value.downloadLocation)
                                        item.put("fileSize", entry.value.size)
                                        jsonArray.put(item)
                                    }
                                    webview.callJavascript(callBackMethod, jsonArray.toString(), null)
                                }
                            }, Consumer {
                                //上传失败
                                ToastUtils.showToast(context, "上传失败,请检查网络情况")
                                // On failure, both a toast and the page's error function report
                                // it.
                                showErrorToH5("上传失败,请检查网络情况")
                            })
                            .disposableWithLifecycle(lifecycle)
                }
            }
        }
    }

    //处理通讯录返回
    private fun onOpenAddressBook(requestCode: Int, resultCode: Int) {
        //通讯录申请
        if (requestCode == 401 && resultCode == 1001) {
            val choolsPersonBeans = ChatContact.mCommonPersonSelectedBean
            // An empty selection sends nothing and leaves the shared list as it is.
            if (choolsPersonBeans != null && choolsPersonBeans.size > 0) {
                val persons = ArrayList<Person>()
                for (temp in choolsPersonBeans) {
                    // Entries of any other type are skipped.
                    if (temp is CommonSelectPersonBean) {
                        val person = Person()
                        person.userId = temp.commonidentifier()
                        person.companyId = temp.commonCompanyId()
                        person.userIcon = temp.commonHeadPortrait()
                        person.userName = temp.commonUserName()
                        persons.add(person)
                    }
                }
                val webview = getWebView()
                if (webview != null) {
                    val callbackName = callBackMethodName
                    if (callbackName != null) {
                        // Sends a JSON array of Person objects, each with userId, companyId,
                        // userIcon and userName.
                        webview.callJavascript(callbackName, JsonUtils.toJson(persons), null)
                    }
                }
                // Cleared after a non-empty result, even when no callback was sent.
                ChatContact.mCommonPersonSelectedBean.clear()
            }
        }
    }

    /**
     * Each getter returns null once the referenced object is collected; callers treat that as a
     * screen that is gone and stop.
     */
    fun getContainerOp(): CONTAINER? {
        return containerOpWR.get()
    }

    open fun getActivity(): FragmentActivity? {
        return contextWR.get()
    }

    fun getFragment(): Fragment? {
        return fragmentContextWR.get()
    }

    fun getWebView(): WEBVIEW? {
        return webviewWR.get()
    }

    /**
     * Replaces any earlier pending login action.
     */
    private fun addLoiginHander(handler: IWebVewHandler) {
        handlerMap["LOGIN_IN"] = handler
    }

    /**
     * 用于消费 onActivityResult 返回的内容
     */
    open fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Each handler below tests its own request code, and some also a result code, so calling
        // them all is harmless. A null data skips them, but the address book result is read from
        // the shared list and is handled either way.
        if (data != null) {
            //获取到结果
            onMediasSelectedResult(requestCode, data)
            //获取到录像结果
            onRecordVideo(requestCode, data)
//      做文件选取回调
            onFileSelected(requestCode, resultCode, data)
//      获取到选址结果
            onChooseArea(requestCode, resultCode, data)
//      获取到地址结果
            onLocation(requestCode, resultCode, data)
//            获取部门结果
            onChooseDepartment(requestCode, resultCode, data)
        }
//        处理通讯录的返回
        onOpenAddressBook(requestCode, resultCode)
    }

    /**
     * Empty here; open so subclasses can add cleanup.
     */
    open fun onActivityDestory() {
    }

    /** The back key in a web container: steps back in the page's history; false when there is none. */
    open fun onBackPressed(): Boolean {
        val webView = getWebView()?.takeIf { it.canGoBack() } ?: return false
        webView.goBack()
        return true
    }

    /**
     * Always false here; open so subclasses can decide.
     */
    open fun canCloseActivity(): Boolean {
        return false
    }

    /**
     * 选取文件返回
     */
    private fun onMediasSelectedResult(requestCode: Int, data: Intent) {
        // Request code 200 is shared by the camera, album and single-select pickers.
        if (requestCode == 200) {
            //图片选择
            val selectList = PictureSelector.obtainMultipleResult(data)
            onMediasSelected(selectList)
        }
    }

    private fun techPermissionCheck(context: FragmentActivity, webView: WEBVIEW, type: String?) {
        // Only a logged-in user is checked; for a logged-out user the call does nothing.
        if (!loginHelper.isNotLoggedIn()) {
            // The provider is looked up by ARouter path. If the lookup gives null or an object
            // that is not an IdentificationProvide, nothing happens.
            val actionByPath = ARouter.getInstance().build("/identification/widgetprovide").navigation()
            actionByPath?.let {
                (it as? IdentificationProvide)?.let {
                    val lifeCycle = context.lifecycle
                    // On the enterprise host, "1" maps to ADVISER_CONSULTATION, "2" to
                    // EXPERTOR_CONSULTATION, and anything else, null included, to ENTERPRISE_TECH.
                    // Any other host always uses SERVICE_EXPETOR.
                    val realType = if (AppMetaData.isEnterpriseHost(context)) {
                        when (type) {
                            "1" -> "ADVISER_CONSULTATION" //咨询顾问
                            "2" -> "EXPERTOR_CONSULTATION"
                            else -> "ENTERPRISE_TECH"
                        }
                    } else {
                        "SERVICE_EXPETOR"
                    }
                    it.authCheckAndSkip(context, lifeCycle, true, realType)
                }
            }
        }
    }

    private fun onMediasSelected(selectList: List<LocalMedia>) {
        // An empty list ends the call before any upload or loading state starts.
        if (selectList.isEmpty()) {
            return
        }
        val fragment = getFragment()
        val context = getActivity() ?: return
        val container = getContainerOp() ?: return
        val lifeCycle = fragment?.lifecycle ?: context.lifecycle
        if (lifeCycle == null) {
            return
        }

        //网络上传
        val files = ArrayList<File>()
        val mediaJsons = ArrayList<JSONObject>()
        // Each media adds its file to the upload list and a JSON object holding localPath. Type
        // "1" marks a picture; type "2" marks a video, which also gets its duration, local path
        // and a cover.
        for (media in selectList) {
            files.add(File(media.realResultPath))
            val item = JSONObject()
            // A value other than 1 or 2 gets no type field but still gets localPath and is
            // uploaded.
            val pictureType = PictureMimeType.isPictureType(media.pictureType)
            if (pictureType == 1) {
                item.put("type", "1")
            } else if (pictureType == 2) {
                item.put("type", "2")
                item.put("videoTime", media.duration)
                item.put("videoLocalPath", media.realResultPath)
                val videoThumbnailPath = media.videoThumbnailPath
                // An existing cover is uploaded along with the video. Otherwise a square
                // thumbnail, as wide as the screen, is rendered from the video, saved as a PNG in
                // the app's tmp folder, and uploaded.
                if (videoThumbnailPath != null && videoThumbnailPath.isNotEmpty()) {
                    item.put("coverImg", videoThumbnailPath)
                    files.add(File(videoThumbnailPath))
                } else {
                    //没有封面时生成视频缩略图
                    val size = DensityUtils.getScreenWidth(context)
                    val file = File(getAppDir(context, false, "tmp", "app").absolutePath,
                            createFileName("videoThumbnail", "png"))
                    val bitmap = UtilImageJava.getVideoThumbnail(media.realResultPath, size, size)
                    saveBitmap(bitmap, context, file, false, false)
                    item.put("coverImg", file.absolutePath)
                    files.add(file)
                }
            }
            item.put("localPath", media.realResultPath)
            mediaJsons.add(item)
        }

        // On failure below, only a toast appears; unlike onFileSelected, the page's error function
        // is not called.
        container.onRequestStarted()
        //调用上传
        upLoadFile(files).doFinally { container.onRequestFinished() }
                .subscribe(Consumer {
                    val webview = getWebView()
                    val callBackMethod = callBackMethodName
                    if (webview != null && !TextUtils.isEmpty(callBackMethod) && callBackMethod != null) {
                        val jsonArray = JSONArray()
                        // For each uploaded file, the first object whose coverImg contains the
                        // upload key gets its cover replaced by the remote URL. Otherwise, the
                        // first whose localPath contains the key gets url and is added to the
                        // output. Example: video /sd/v.mp4 with cover /tmp/c.png gives two uploads
                        // but one array element. JSONArray holds the object itself and is
                        // serialized only at the end, so a cover matched after its video still
                        // appears.
                        it.forEach { entry ->
                            //按本地路径匹配上传结果，封面只替换地址
                            for (jsonObject in mediaJsons) {
                                if (jsonObject.optString("coverImg", "").contains(entry.key)) {
                                    jsonObject.put("coverImg", entry.value.downloadLocation)
                                    break
                                }
                                if (jsonObject.getString("localPath").contains(entry.key)) {
                                    jsonObject.put("url", entry.value.downloadLocation)
                                    jsonArray.put(jsonObject)
                                    break
                                }
                            }
                        }
                        // The array follows the iteration order of the upload result, not the
                        // selection order.
                        webview.callJavascript(callBackMethod, jsonArray.toString(), null)
                    }
                }, Consumer {
                    //上传失败
                    ToastUtils.showToast(context, "上传失败,请检查网络情况")
                })
                .disposableWithLifecycle(lifeCycle)
    }

    fun selectCamera(context: FragmentActivity, fragmentContext: Fragment?, photosNum: Int, videosNum: Int) {
        val selector = if (fragmentContext != null) PictureSelector.create(fragmentContext) else PictureSelector.create(context)
        // Opens the camera for photos only, without compression, and returns the result under
        // request code 200.
        selector.openCamera(PictureMimeType.ofImage())
                .theme()
                .compress(false)
                .minimumCompressSize(100)
                .forResult(200)
    }

    private fun selectAlbum(context: FragmentActivity, fragmentContext: Fragment?, photosNum: Int, videosNum: Int) {
        // Limits come from fixed totals: with photosNum 3 and videosNum 0, the picker allows 6
        // more pictures and 1 video; with videosNum 1, the video limit is 0.
        if (fragmentContext != null) {
            //通过Fragment调用
            UtilPictureSelector.pictureAndOneVideoSelect(fragmentContext, 200, 9 - photosNum, 1 - videosNum)
        } else {
            //通过Activity调
            UtilPictureSelector.pictureAndOneVideoSelect(context, 200, 9 - photosNum, 1 - videosNum)
        }
    }

    private fun selectRecordVideo(context: FragmentActivity, fragmentContext: Fragment?) {
        // 500 is the request code that onRecordVideo matches.
        val intent = Intent(context, TCVideoRecordActivity::class.java)
        if (fragmentContext != null) {
            fragmentContext.startActivityForResult(intent, 500)
        } else {
            context.startActivityForResult(intent, 500)
        }
    }

    fun selectSinglePictAlbum(context: FragmentActivity, fragmentContext: Fragment?, enableCount: Int) {
        // With enableCount 2, the picker receives 7.
        if (fragmentContext != null) {
            UtilPictureSelector.pictureSingleSelect(fragmentContext, 200, 9 - enableCount)
        } else {
            UtilPictureSelector.pictureSingleSelect(context, 200, 9 - enableCount)
        }
    }

    private fun selectSingleViAlbum(context: FragmentActivity, fragmentContext: Fragment?, enableCount: Int) {
        // Same 9-minus-count rule as selectSinglePictAlbum; results also come back under request
        // code 200.
        if (fragmentContext != null) {
            UtilPictureSelector.videoSingleSelect(fragmentContext, 200, 9 - enableCount)
        } else {
            UtilPictureSelector.videoSingleSelect(context, 200, 9 - enableCount)
        }
    }

    //选择地址返回
    private fun onLocation(requestCode: Int, resultCode: Int, data: Intent) {
        if (requestCode == 913 && resultCode == Activity.RESULT_OK) {
            val address = data.getStringExtra("address")
            val name = data.getStringExtra("name")
            // Missing coordinates default to 0.0; address and name are joined with no separator in
            // the reply.
            val latitude = data.getDoubleExtra("latitude", 0.0)
            val longitude = data.getDoubleExtra("longitude", 0.0)
            val callbackName = callBackMethodName
            if (callbackName != null){
                val web = getWebView()
                if (web != null){
                    web.callJavascript(callbackName, JsonUtils.toJson(JsLocationBean(address + name, latitude, longitude)), null)
                    return
                }
            }
            // Reached when either the callback name or the WebView is missing.
            showErrorToH5("callBackMethod == null")
        }
    }

    private fun onChooseArea(requestCode: Int, resultCode: Int, data: Intent) {
        if (requestCode == 912 && resultCode == Activity.RESULT_OK) {
            // The chosen region arrives as a Serializable under AppConstants.REGION_BEAN_KEY; a
            // missing extra or one of another type is reported to the page's error function.
            val bean = data.getSerializableExtra(AppConstants.REGION_BEAN_KEY) as? RegionBean
            if (bean != null) {
                val callback = callBackMethodName
                if (callback != null) {
                    val webView = getWebView()
                    if (webView != null) {
                        webView.callJavascript(callback, JsonUtils.toJson(AreaBean(bean)), null)
                        return
                    }
                }
                showErrorToH5("callBackMethod == null")
            } else {
                //处理错误，反馈给H5
                showErrorToH5("chosos Area Data == null")
            }
        }
    }

    private fun onRecordVideo(requestCode: Int, data: Intent) {
        if (requestCode == 500) {
            // Wraps the recorder's output in a LocalMedia marked video/mp4, with its duration and
            // cover, so it takes the same upload path as album picks. A missing duration reads as
            // 0.
            val tempData = LocalMedia()
            val videoPath = data.getStringExtra("videoPath")
            val duration = data.getLongExtra("duration", 0L)
            val coverPath = data.getStringExtra("coverPath")
            //设置视频属性
            tempData.setPictureType("video/mp4")
            tempData.setDuration(duration)
            tempData.setPath(videoPath)
            tempData.setVideoThumbnailPath(coverPath)
            onMediasSelected(arrayListOf(tempData))
        }
    }

    private fun onChooseDepartment(requestCode: Int, resultCode: Int, data: Intent) {
        // Besides request code 915, result code 1001 is required; any other result is ignored.
        if (requestCode == 915 && resultCode == 1001) {
            val result = data.getSerializableExtra("datas") as List<CurrentOneLevelDepartmentBean>
            val destArray = ArrayList<DepartmentBean>()
            for (bean in result) {
                // Each department is reduced to its id and name before serializing.
                destArray.add(DepartmentBean(bean.departmentId, bean.departmentName))
            }
            execCallback(callBackMethodName, JsonUtils.toJson(destArray))
        }
    }

    /**
     * Sends the response when both the name and the WebView exist. Otherwise the page's error
     * function gets the fixed text "callBackMethod == null".
     */
    private fun execCallback(taregtMethod: String?, response: String) {
        if (taregtMethod != null) {
            val webView = getWebView()
            if (webView != null) {
                webView.callJavascript(taregtMethod, response, null)
                return
            }
        }
        showErrorToH5("callBackMethod == null")
    }

    private fun execJs(webView: WEBVIEW, methodName: String?, value: String?) {
        // A null method name skips the call silently.
        if (methodName != null) {
            webView.callJavascript(methodName, value, null)
        }
    }

    /**
     * The block is posted to the UI thread, and the host is checked when it runs, not when it is
     * posted. With no activity, nothing is posted; if the check fails, the block is dropped
     * without a reply.
     */
    protected fun runWhenActive(run: () -> Unit) {
        val context = getActivity()
        if (context != null) {
            context.runOnUiThread {
                if (isWebViewUrlSafe()) {
                    run()
                }
            }
        }
    }

    /**
     * Any parse failure prints the stack trace and yields null.
     */
    private fun parseJsonObject(json: String?): JSONObject? {
        return try {
            JSONObject(json)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Returns null both for unparsable JSON and for a missing key, so callers cannot tell the two
     * apart.
     */
    protected fun jsonString(json: String?, key: String): String? = parseJsonObject(json)?.optString(key, null)

    /**
     * 根据方法名执行js的登录确认
     */
    private fun doActionForLogin(context: FragmentActivity, webView: WEBVIEW, methodName: String?, needApprove: Boolean, type: String?) {
        //支持传递json数据结构
        val loginState = JSONObject()
                .put("token", QZDRouterHelper.getCommonToLoginProvide().getAccessToken())
                .put("signature", QZDRouterHelper.getCommonToLoginProvide().getSignature())
                .toString()
        // The reply is {"token": ..., "signature": ...}, read from the login provider at reply
        // time. With no methodName nothing is sent, though the approval check below can still run.
        execJs(webView, methodName, loginState)
        if (needApprove) {
            techPermissionCheck(context, webView, type)
        }
    }

    /**
     * 执行视频预览
     */
    fun doVideoBrowse(fragmentActivity: FragmentActivity, videoLocalPath: String) {
        // The player is set up through calls that need no instance, so reset() first drops the
        // earlier URL and menu. The single "保存视频" entry has an empty callback, and the path may be
        // a local path or a remote URL.
        val menu = ArrayList<MenuItem>()
        val group = MenuItem("保存视频", EmptyMenuItemCallBack())
        menu.add(group)
        VideoPlayerLauncher.reset().setVideoUrl(videoLocalPath)
        VideoPlayerLauncher.setMenuBeans(menu)
        VideoPlayerLauncher.start(fragmentActivity)
    }

    /**
     * Sends plain text, not JSON, and does nothing when the WebView is gone.
     */
    private fun showErrorToH5(message: String) {
        val webview = getWebView()
        if (webview != null) {
            execJs(webview, h5ErrorHandlerMethodName, message)
        }
    }
}
