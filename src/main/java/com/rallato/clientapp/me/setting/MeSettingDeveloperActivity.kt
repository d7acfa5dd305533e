/*
 * Provides a developer settings screen that switches the app between server environments and edits
 * the IM server and H5 link settings that go with each one. The seven environment entries are
 * shown in a list. Picking one updates the displayed base URL, the IM fields and the H5 fields,
 * but persists nothing. The save action writes the displayed values to SharePreferencesManager and
 * to the IM service provider, then offers a restart. Turning the custom switch off clears every
 * custom value, falls back to the release environment and offers the same restart. The restart
 * waits for the login state to report success, then kills the IM process and relaunches the app's
 * launch activity.
 */
package com.rallato.clientapp.me.setting

import android.app.ActivityManager
import android.app.DatePickerDialog
import android.arch.lifecycle.Observer
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.os.Process
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.rallato.clientapp.common.common.QzdRouterHelper as QZDRouterHelper
import com.rallato.clientapp.common.common.handleActivityActionBarText
import com.rallato.clientapp.common.common.url.HostUrls
import com.rallato.clientapp.common.common.utils.AppMetaData
import com.rallato.clientapp.common.common.utils.SharePreferencesManager
import com.rallato.clientapp.container.api.IApiServiceBaseProvider
import com.rallato.clientapp.me.R
import com.rallato.clientapp.me.bean.LinkBean as DeveloperUrlBean
import com.rallato.clientapp.me.format.AddressFormatter
import com.rallato.clientapp.service.api.IApiServiceProvider
import com.rallato.clientapp.service.api.ServiceUrl
import com.rallato.clientapp.widget.ClearEditText
import com.rallato.clientapp.vendor.CommonItemTextView
import com.rallato.clientapp.vendor.dialog.DialogCallbacks
import com.rallato.clientapp.vendor.utils.ActivityStack
import com.rallato.clientapp.vendor.utils.FileUtils2
import com.rallato.clientapp.vendor.utils.ToastUtils
import com.rallato.clientapp.vendor.utils.ZipUtils
import com.rallato.clientapp.vendor.utils.getVersionCode
import com.rallato.clientapp.vendor.utils.getVersionName
import com.rallato.clientapp.vendor.utils.setViewVisible
import com.rallato.clientapp.vendor.utils.textValue
import com.rallato.clientapp.widget.dialog.TipDialogs
import com.rallato.newlogin.api.IQzdLoginHelperProvider
import com.gardelia.hcanyz.qzdlibrary.base.activity.BaseActivity
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderBean
import com.gardelia.hcanyz.qzdlibrary.base.holder.ViewHolderHelper
import com.gardelia.hcanyz.qzdlibrary.base.recyclerview.BaseAdapter
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.Event
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.SimpleViewModel
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.getActivityViewModel
import com.gardelia.hcanyz.qzdlibrary.helper.rx.disposableWithLifecycle
import com.gardelia.hcanyz.qzdlibrary.helper.viewhelper.bind2VLayoutAdapter
import io.reactivex.disposables.CompositeDisposable
import java.io.File
import java.util.Calendar

/**
 * 开发者选项：切换环境和服务器
 */
@Route(path = "/me/MeSettingDeveloperActivity")
class MeSettingDeveloperActivity : BaseActivity() {

    // IM 服务公钥
    private var im_pkcs8: String = ""

    // 自定义接口BaseUrl名称
    private var customUrlType: String? = "release"

    // 默认环境接口BaseUrl
    private val buildBaseUrl: String by lazy {
        // Release host for the API, used as the selected URL whenever the custom switch is off.
        HostUrls.getAppHost("release", false)
    }

    /**
     * 界面右对齐按钮
     */
    private lateinit var mTitleRightTv: TextView

    /**
     * Only holds the login-state subscription added in loginOut; it is cleared in onDestroy.
     */
    val mCompositeDisposable: CompositeDisposable by lazy { CompositeDisposable() }

    /**
     * Adapter for the environment list; addBaseUrl fills its data list with the same bean objects
     * as mUrlDatas, so isEnabled changes there show after notifyDataSetChanged.
     */
    private val adapter: BaseAdapter<HolderBean> by lazy {
        BaseAdapter<HolderBean>(
                viewHolderHelper = ViewHolderHelper(qzdContext),
                groups = arrayOf("me")
        )
    }

    /**
     * 默认接口BaseUrl列表
     */
    private val mUrlDatas: MutableList<DeveloperUrlBean> by lazy {
        // Seven fixed entries in display order with release last, each pairing an environment type
        // with its host from getAppBaseUrl.
        val list = mutableListOf<DeveloperUrlBean>()
        list.add(DeveloperUrlBean(url = getAppBaseUrl("debug"), type = "debug"))
        list.add(DeveloperUrlBean(url = getAppBaseUrl("quaryTest"), type = "quaryTest"))
        list.add(DeveloperUrlBean(url = getAppBaseUrl("quaryTest2"), type = "quaryTest2"))
        list.add(DeveloperUrlBean(url = getAppBaseUrl("training"), type = "training"))
        list.add(DeveloperUrlBean(url = getAppBaseUrl("highCopyTest"), type = "highCopyTest"))
        list.add(DeveloperUrlBean(url = getAppBaseUrl("pre_release"), type = "pre_release"))
        list.add(DeveloperUrlBean(url = getAppBaseUrl("release"), type = "release"))
        // Presets isEnabled on first access so the saved or default environment is already marked
        // when the list is first drawn; the returned URL is ignored here.
        getSelectedUrl(list)
        list
    }

    /**
     * Picks the saved custom URL when the custom flag is on, otherwise buildBaseUrl, and returns
     * it. Example: with the flag off, only the release entry matches and ends up enabled.
     */
    private fun getSelectedUrl(datas: MutableList<DeveloperUrlBean>): String {
        //获取现在IM和接口设置状态
        val selectUrl = if (SharePreferencesManager.getCustomBaseUrlOpen()) {
            SharePreferencesManager.getCustomBaseUrl()
        } else {
            buildBaseUrl
        }
        // Marks each entry whose URL equals the selection; if none match, for example after a
        // hand-edited custom URL, no entry is enabled, and equal URLs would all be marked.
        datas.forEach {
            it.isEnabled = it.url == selectUrl
        }
        return selectUrl
    }

    /**
     * Save handler for the action bar button; disposeStatusButtonShow makes it clickable only
     * while the custom switch is on.
     */
    inner class ActionBarRightCallback : View.OnClickListener {
        override fun onClick(v: View?) {
            // Everything is persisted before the restart dialog opens, so cancelling that dialog
            // still leaves the new values stored.
            saveParamsConfigData()
            saveIMConfigData()
            // 保存H5链接配置数据
            saveH5ConfigParams()
            // 点击保存后重启应用
            loginOut()
        }
    }

    override fun createViewByLayoutId(): Int {
        return R.layout.activity_me_setting_developer
    }

    override fun initData() {
        super.initData()
        // Reads the on-screen switch rather than preferences; initView sets that switch from the
        // saved flag. When it is on, the saved custom URL and type are shown and kept for the next
        // save.
        if (findViewById<CommonItemTextView>(R.id.ctv_developer_custom_base_url_open).getItemRightSwitchState()) {
            findViewById<CommonItemTextView>(R.id.ctv_developer_base_url).setItemRightText(SharePreferencesManager.getCustomBaseUrl())
            customUrlType = SharePreferencesManager.getCustomBaseUrlType()
        } else {
            findViewById<CommonItemTextView>(R.id.ctv_developer_base_url).setItemRightText(buildBaseUrl)
        }
        findViewById<CommonItemTextView>(R.id.ctv_developer_version_code)
                .setItemRightText(getVersionCode(this).toString())
        findViewById<CommonItemTextView>(R.id.ctv_developer_version_name)
                .setItemRightText(getVersionName(this))
        findViewById<CommonItemTextView>(R.id.ctv_developer_build_date)
                .setItemRightText(AddressFormatter.getBuildTime(this))
        findViewById<CommonItemTextView>(R.id.ctv_developer_is_agency)
                .setItemRightText(if (AddressFormatter.isProxyEnabled(this)) "有" else "无")
        //手机型号
        findViewById<CommonItemTextView>(R.id.ctv_developer_phone_model).setItemRightText(Build.MODEL)
        //手机Android版本
        findViewById<CommonItemTextView>(R.id.ctv_developer_phone_version).setItemRightText(Build.VERSION.RELEASE)
        //手机品牌
        findViewById<CommonItemTextView>(R.id.ctv_developer_phone_brand).setItemRightText(Build.BRAND)
        //greenDao版本
        findViewById<CommonItemTextView>(R.id.ctv_developer_green_dao_version).setItemRightText(21.toString())
    }

    override fun initListener() {
        super.initListener()
        // 打开WEB API测试
        findViewById<CommonItemTextView>(R.id.ctv_developer_web_api).setOnClickListener {
            // Opens a fixed test address through the API service provider's feed detail page.
            IApiServiceProvider.getProvider().skipFeedDetail(this, "http://172.16.7.95:8080/")
        }
        // TBS调试页面
        findViewById<CommonItemTextView>(R.id.ctv_developer_tbs_debug).setOnClickListener {
            IApiServiceBaseProvider.getProvider()
                    .homeUrl(this@MeSettingDeveloperActivity,
                            "http://debugtbs.qq.com", "Tbs调试")
        }
        //imLog用于调试现场
        findViewById<CommonItemTextView>(R.id.ctv_developer_im_log).setOnClickListener {
            try {
                // Zips the whole IM log directory into im_log.zip beside it. Any exception thrown
                // while preparing or zipping is caught below and shown as a long toast.
                val logDir = FileUtils2.getImLogDir(this@MeSettingDeveloperActivity)
                val zipFile = File(logDir.parent, "im_log.zip")
                // Only registers deletion for when the VM exits; the file is still used right
                // after this.
                zipFile.deleteOnExit()
                ZipUtils.zipFiles(logDir.absolutePath, zipFile.absolutePath)
                // The provider stores the zip and emits a value that is passed to the detail page;
                // errors become a toast, and the subscription is tied to the activity lifecycle.
                QZDRouterHelper.getImServiceProvider()
                        .saveFile(zipFile.absolutePath, null)
                        .subscribe({
                            QZDRouterHelper.openManagementConsultingDetail(this, it, true)
                        }, {
                            ToastUtils.showLongToast(this, "error:$it")
                        })
                        .disposableWithLifecycle(lifecycle)
            } catch (e: Exception) {
                ToastUtils.showLongToast(this, "error:$e")
            }
        }
        //imLog2用于调试后台,或者用于后台查看
        findViewById<CommonItemTextView>(R.id.ctv_developer_im_log_server).setOnClickListener {
            // Both calendars start at the moment of the click. If the start-date dialog is
            // cancelled, beginTime keeps that moment as the range start.
            val beginTime = Calendar.getInstance()
            val endTime = Calendar.getInstance()
            // Picking the end date triggers the upload. Example: begin set to the 3rd and end to
            // the 5th sends 00:00:00 on the 3rd to 23:59:59 on the 5th, three whole days.
            val endDateDialog = DatePickerDialog(this, R.style.Base_AlertDialog, DatePickerDialog.OnDateSetListener { datePicker, year, month, dayOfMonth ->
                endTime.set(year, month, dayOfMonth, 23, 59, 59)
                QZDRouterHelper.getImServiceProvider().uploadLog(beginTime.timeInMillis, endTime.timeInMillis)
                ToastUtils.showShortToastIfContextValid(this@MeSettingDeveloperActivity, "success")
            }, endTime.get(Calendar.YEAR), endTime.get(Calendar.MONTH), endTime.get(Calendar.DAY_OF_MONTH))
            endDateDialog.setTitle("选择结束日期")
            endDateDialog.setOnShowListener {
                endDateDialog.getButton(DialogInterface.BUTTON_POSITIVE).text = "确定"
                endDateDialog.getButton(DialogInterface.BUTTON_NEGATIVE).text = "取消"
            }
            endDateDialog.show()
            // Only stores the start of the range at midnight; it must be set before the end date
            // is confirmed, because the upload reads beginTime at that point.
            val beginDateDialog = DatePickerDialog(this, R.style.Base_AlertDialog, DatePickerDialog.OnDateSetListener { datePicker, year, month, dayOfMonth ->
                beginTime.set(year, month, dayOfMonth, 0, 0, 0)
            }, beginTime.get(Calendar.YEAR), beginTime.get(Calendar.MONTH), beginTime.get(Calendar.DAY_OF_MONTH))
            beginDateDialog.setTitle("选择开始日期")
            beginDateDialog.setOnShowListener {
                beginDateDialog.getButton(DialogInterface.BUTTON_POSITIVE).text = "确定"
                beginDateDialog.getButton(DialogInterface.BUTTON_NEGATIVE).text = "取消"
            }
            // Shown after the end-date dialog so it appears above it, and the user picks the start
            // date first.
            beginDateDialog.show()
        }


        // 自定义开关设置监听器
        findViewById<CommonItemTextView>(R.id.ctv_developer_custom_base_url_open).setSwitchOnClickListener {
            // The switch is toggled by hand here and then read back, so the branch below sees the
            // new state.
            findViewById<CommonItemTextView>(R.id.ctv_developer_custom_base_url_open).toggleItemRightSwitch()
            // 判断自定义开关是否打开，打开后才可显示自定义环境部分
            if (findViewById<CommonItemTextView>(R.id.ctv_developer_custom_base_url_open).getItemRightSwitchState()) {
                // Turning on only reveals the environment list and enables saving; nothing else is
                // written until save is pressed.
                disposeStatusButtonShow(true)
                SharePreferencesManager.saveCustomBaseUrlOpen(true)
            } else {
                disposeStatusButtonShow(false)
                SharePreferencesManager.saveCustomBaseUrlOpen(false)

                //1.重置相关参数
                closeCustomAllParams(true)
                //2.展示选中的接口
                findViewById<CommonItemTextView>(R.id.ctv_developer_base_url).setItemRightText(getSelectedUrl(mUrlDatas))
                // closeCustomAllParams has just cleared the custom flag, so getSelectedUrl returns
                // buildBaseUrl and marks the release entry. loginOut only opens a dialog, so these
                // steps run before the user answers it.
                adapter.notifyDataSetChanged()
                //3.重保存IM配置
                saveParamsConfigData()
                // Writes the release type and the displayed release URL back into the custom keys
                // that were cleared just above.
                setIMConfigDatas("release")
                // Refills the IM fields and key with release values and stores them, replacing the
                // empty config written by closeCustomAllParams.
                saveIMConfigData()
                //4.重新设置H5链接
                setH5ConfigParams("release")
                saveH5ConfigParams()
            }
        }

        // 监听环境列表点击事件
        getActivityViewModel(this, SimpleViewModel::class.java).eventLiveData.observe(this, Observer<Event<Any>> {
            // Events come from the activity-scoped SimpleViewModel; only the environment-list
            // click action is handled, and null events are ignored.
            it?.let { event ->
                when (event.action) {
                    "DeveloperUrlViewHolder_click" -> {
                        // The event data is expected to be the clicked LinkBean; any other type
                        // throws a ClassCastException on this cast.
                        val linkbean = event.data as DeveloperUrlBean
                        // Makes the clicked entry the only enabled one. If indexOf returns -1,
                        // every entry ends up disabled.
                        val selectIndex = mUrlDatas.indexOf(linkbean)
                        mUrlDatas.forEachIndexed { index, linkBean ->
                            linkBean.isEnabled = selectIndex == index
                        }
                        findViewById<CommonItemTextView>(R.id.ctv_developer_base_url).setItemRightText(linkbean.url)
                        // Release is kept as an empty type, while the real type is still passed to
                        // the IM and H5 setters below. Nothing is persisted until save.
                        val type = if (linkbean.type == "release") "" else linkbean.type
                        customUrlType = type
                        //更新IM配置
                        setIMConfigDatas(linkbean.type)
                        //更新H5链接
                        setH5ConfigParams(linkbean.type)
                        adapter.notifyDataSetChanged()
                    }
                }
            }
        })
    }

    override fun initView(rootView: View) {
        super.initView(rootView)
        // 初始化标题栏
        handleActivityActionBarText(rootView, "开发者选项", R.string.save, ActionBarRightCallback())
        // 初始化界面右对齐按钮
        mTitleRightTv = rootView.findViewById(R.id.tv_actionbar_right)
        val tvTitle = rootView.findViewById<View>(R.id.tv_actionbar_title)
        // Restores the switch and the list section from the saved flag. mTitleRightTv has to be
        // assigned first, because disposeStatusButtonShow uses it.
        if (SharePreferencesManager.getCustomBaseUrlOpen()) {
            findViewById<CommonItemTextView>(R.id.ctv_developer_custom_base_url_open).setItemRightSwitchState(true)
            disposeStatusButtonShow(true)
        } else {
            findViewById<CommonItemTextView>(R.id.ctv_developer_custom_base_url_open).setItemRightSwitchState(false)
            disposeStatusButtonShow(false)
        }
        val recyclerView = findViewById<RecyclerView>(R.id.rlv_developer_change_url_base)
        recyclerView.bind2VLayoutAdapter(adapter)
        // Replaces the layout manager with one that never scrolls vertically, so the list does not
        // scroll on its own.
        findViewById<RecyclerView>(R.id.rlv_developer_change_url_base).layoutManager = object : LinearLayoutManager(this) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        // Release builds show the build type label and the web API and TBS entries. Other builds
        // hide the switch, the base URL row and the save button until the title is long-pressed.
        if (HostUrls.isRelease()) {
            // release包设置 是否显示编译类型
            findViewById<TextView>(R.id.tv_developer_build_type).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_developer_build_type).text = "原始包类型：release"
            // release包设置 是否显示WEB API 开关
            findViewById<CommonItemTextView>(R.id.ctv_developer_web_api).visibility = View.VISIBLE
            // release包设置 是否显示TBS 开关
            findViewById<CommonItemTextView>(R.id.ctv_developer_tbs_debug).visibility = View.VISIBLE
        } else {
            // 非release包，隐藏开发者选项特殊模块
            findViewById<CommonItemTextView>(R.id.ctv_developer_custom_base_url_open).setViewVisible(false)
            findViewById<CommonItemTextView>(R.id.ctv_developer_base_url).setViewVisible(false)
            mTitleRightTv.setViewVisible(false)
            // The long press reveals the hidden rows and the save button. The save button's
            // clickability still follows disposeStatusButtonShow, and returning true consumes the
            // press.
            tvTitle.setOnLongClickListener {
                findViewById<CommonItemTextView>(R.id.ctv_developer_custom_base_url_open).setViewVisible(true)
                findViewById<CommonItemTextView>(R.id.ctv_developer_base_url).setViewVisible(true)
                // 非release包设置 是否显示TBS 开关
                findViewById<CommonItemTextView>(R.id.ctv_developer_tbs_debug).visibility = View.VISIBLE
                mTitleRightTv.setViewVisible(true)
                true
            }
        }
        // 获取默认环境接口url列表
        addBaseUrl()
        // 获取im配置数据
        getIMConfigData()
        //获取H5链接数据
        getH5DefConfigParams()
    }

    override fun onDestroy() {
        // Drops the login-state subscription so it cannot restart the app after this screen is
        // gone.
        mCompositeDisposable.clear()
        super.onDestroy()
    }

    /**
     * 自定义配置项重置
     * @param isHintCloseApp boolean 是否显示提示框
     *
     * IM,接口，H5
     */
    private fun closeCustomAllParams(isHintCloseApp: Boolean) {
        // Clears every custom base URL and H5 value. Empty IM fields make getIMConfigData fall
        // back to the release defaults next time.
        SharePreferencesManager.saveCustomBaseUrlType(null)
        SharePreferencesManager.saveCustomBaseUrl(null)

        SharePreferencesManager.saveCustomH5HostUrl(null)
        SharePreferencesManager.saveCustomH5ConsultUrl(null)
        SharePreferencesManager.saveCustomH5ContractUrl(null)
        SharePreferencesManager.saveCustomH5CrmUrl(null)
        SharePreferencesManager.saveCustomH5CaseManagementUrl(null)
        SharePreferencesManager.saveCustomH5AppServiceUrl(null)
        SharePreferencesManager.saveCustomH5ServiceSaasUrl(null)

        // Writes the same four keys that saveIMConfigData and getIMConfigData use, each as an
        // empty string.
        val params = mutableMapOf<String, String>()
        params["host"] = ""
        params["link_host"] = ""
        params["link_ports"] = ""
        params["pkcs8"] = ""
        QZDRouterHelper.getImServiceProvider().saveImServerConfig(params)
        // When true, ends with the restart prompt. The only caller here passes true.
        if (isHintCloseApp) {
            loginOut()
        }
    }

    /**
     * 弹出重启app对话框
     */
    private fun loginOut() {
        // The cancel text is the left button and the exit text the right one, and onConfirm
        // reports which was pressed.
        TipDialogs.showStyledTip(this, getString(R.string.tip), "参数已修改，是否重启应用？", null, null,
                getString(R.string.cancel),
                getString(R.string.common_exit), object : DialogCallbacks.ConfirmCallback {
            override fun onConfirm(isRight: Boolean) {
                // Only the right button proceeds. The restart then waits for observeLoginState to
                // emit, and a false value shows a failure toast instead.
                if (isRight) {
                    // 观察是否登出成功
                    mCompositeDisposable.add(
                            IQzdLoginHelperProvider.getLoginHelperProvider().observeLoginState().subscribe({ isSuccess ->
                                if (isSuccess) {
                                    // 登出成功后，结束IM进程并重启应用
                                    this@MeSettingDeveloperActivity.findViewById<CommonItemTextView>(R.id.ctv_developer_custom_base_url_open).postDelayed({
                                        // Runs 500 ms later on a view of this screen. It kills
                                        // every running process whose name contains :qim before
                                        // relaunching, and ignores failures per process.
                                        val activityManager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                                        val procInfos = activityManager.runningAppProcesses
                                        if (procInfos != null) {
                                            for (procInfo in procInfos) {
                                                try {
                                                    val processName = procInfo.processName
                                                    if (processName.contains(":qim")) {
                                                        Process.killProcess(procInfo.pid)
                                                    }
                                                } catch (e: Exception) {
                                                    // 结束进程失败时忽略
                                                }
                                            }
                                        }
                                        // Relaunches the app's launch activity with
                                        // FLAG_ACTIVITY_CLEAR_TASK, then ActivityStack.exitApp
                                        // closes the remaining activities. The `!!` throws if the
                                        // package has no launch intent.
                                        val intent = packageManager.getLaunchIntentForPackage(packageName)!!
                                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                        startActivity(intent)
                                        ActivityStack.exitApp()
                                    }, 500)
                                } else {
                                    ToastUtils.showShortToastIfContextValid(qzdContext.activity(), qzdContext.activity()?.resources?.getString(R.string.loginout_error_tip))
                                }
                            }))

                }
            }
        })
    }

    /**
     * 获取指定环境的接口BaseUrl
     */
    private fun getAppBaseUrl(type: String): String {
        // The false argument is passed unchanged to HostUrls, as it is for buildBaseUrl.
        return HostUrls.getAppHost(type, false)
    }

    /**
     * 展示/隐藏 生效按钮
     */
    private fun disposeStatusButtonShow(isChecked: Boolean) {
        // Shows or hides the environment section and switches the save button between its enabled
        // and disabled color and clickability.
        if (isChecked) {
            findViewById<LinearLayout>(R.id.ll_developer_change_url_layout).visibility = View.VISIBLE
            mTitleRightTv.setTextColor(resources.getColor(R.color.common_3e59cc))
            mTitleRightTv.isClickable = true
        } else {
            findViewById<LinearLayout>(R.id.ll_developer_change_url_layout).visibility = View.GONE
            mTitleRightTv.setTextColor(resources.getColor(R.color.common_333e59cc))
            mTitleRightTv.isClickable = false
        }
    }

    /**
     * 保存im配置数据
     */
    private fun saveIMConfigData() {
        // Saves the three IM fields trimmed, plus whatever key the last setIMConfigDatas or
        // getIMConfigData call left in im_pkcs8.
        val params = mutableMapOf<String, String>()
        params["host"] = findViewById<ClearEditText>(R.id.cedt_developer_im_sc).text.toString().trim()
        params["link_host"] = findViewById<ClearEditText>(R.id.cedt_developer_im_lc).text.toString().trim()
        params["link_ports"] = findViewById<ClearEditText>(R.id.cedt_developer_im_port).text.toString().trim()
        params["pkcs8"] = im_pkcs8
        QZDRouterHelper.getImServiceProvider().saveImServerConfig(params)
    }

    /**
     * 获取H5链接配置信息
     */
    private fun getH5DefConfigParams() {
        // The first five H5 fields always show the saved custom values. Only the app service and
        // SaaS fields fall back to release hosts when the custom switch is off.
        findViewById<ClearEditText>(R.id.cedt_developer_h5_host).setText(SharePreferencesManager.getCustomH5HostUrl())
        findViewById<ClearEditText>(R.id.cedt_developer_h5_consult).setText(SharePreferencesManager.getCustomH5ConsultUrl())
        findViewById<ClearEditText>(R.id.cedt_developer_h5_contract).setText(SharePreferencesManager.getCustomH5ContractUrl())
        findViewById<ClearEditText>(R.id.cedt_developer_h5_crm).setText(SharePreferencesManager.getCustomH5CrmUrl())
        findViewById<ClearEditText>(R.id.cedt_developer_h5_case_management).setText(SharePreferencesManager.getCustomH5CaseManagementUrl())

        if (SharePreferencesManager.getCustomBaseUrlOpen()) {
            findViewById<ClearEditText>(R.id.cedt_developer_h5_app_service).setText(SharePreferencesManager.getCustomH5AppServiceUrl())
        } else {
            // 区分企业版与专业版
            val url = if (AppMetaData.isEnterpriseHost(baseContext)) ServiceUrl.getEnterpriseHost("release")
            else ServiceUrl.getProHost("release")
            findViewById<ClearEditText>(R.id.cedt_developer_h5_app_service).setText(url)
        }

        if (SharePreferencesManager.getCustomBaseUrlOpen()) {
            findViewById<ClearEditText>(R.id.cedt_developer_h5_service_saas).setText(SharePreferencesManager.getCustomH5ServiceSaasUrl())
        } else {
            findViewById<ClearEditText>(R.id.cedt_developer_h5_service_saas).setText(HostUrls.getWrHost("release"))
        }
    }

    /**
     * 设置默认IM配置数据
     */
    private fun setIMConfigDatas(type: String) {
        // Sets a default key first; only the test, debug and training branches replace it, so
        // release, pre_release and unknown types keep it.
        im_pkcs8 = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA026xRPGBnvKaEIaGrHx/\n" +
                "/VDhzG2cWYkaJs2w/VcyOEXkR02rkUrh5f5i8PWWcnPNTq4OrbyJSka2oE3hOnmV\n" +
                "+hCdegvMas+yOLaK1Drba0jbI3efpc+2HthH+CgkoFLFGxEqFlrXy0/hGE/iuL30\n" +
                "IfYnyRGhuh6paseVKwGIU0EnVnxAM8y3y7yteus6Y2FZyxn7V996SmPH1OwiA5dR\n" +
                "JaHR3mb517n2g9LHWPrOd7QWvUban4p0AegWZ4tio4v/Hnk1/qOjRs6k7ErDGQhV\n" +
                "r2naeQthfrQZcD28D7QRlJGX5+Q+2DxA1bULTChsoBTDhjDwY541pbvedpRY+vW9\n" +
                "NwIDAQAB\n"
        // Types that match no branch leave the three IM fields unchanged and keep the default key.
        when (type) {
            "quaryTest", "quaryTest2", "highCopyTest" -> {
                findViewById<ClearEditText>(R.id.cedt_developer_im_sc).setText("https://sc-im-test.corp.example")
                findViewById<ClearEditText>(R.id.cedt_developer_im_lc).setText("lc-tcp-im-test.corp.example")
                findViewById<ClearEditText>(R.id.cedt_developer_im_port).setText("80,8443")
                im_pkcs8 = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAstwvlmiX2hdci/46ncZ9\n" +
                        "26D4w7xX4FjprVx1rMxPFKNvu1RdXUgUulY5Dgdyu3OueO7I7lJ7UNJVNxGTFgx/\n" +
                        "0DcXgku1uyWFW4tmhQkNv3FQYoLCU1ufL6PBz/3pJ0eGnZyNH8T4/KERTlUDJAqj\n" +
                        "wDc1VmgaCxmrqRnHsJt+D19pLJ78dICx3rR6sAt3lOmmj6stASNJcjkpcSmobCxn\n" +
                        "9I+ozdAvPL4NTc4VbakaGwzSCoskfPidQfqyAA80T1ADTCoVeQM3bvmrwgrU8UY3\n" +
                        "+b4JcapqebITmXG9Roi3n1w4MLZOvcNAs4qsQFbV/Ag64jeXI3RkzCpMCIa31nR5\n" +
                        "tQIDAQAB\n"
            }
            "debug" -> {
                findViewById<ClearEditText>(R.id.cedt_developer_im_sc).setText("https://sc-im-dev.corp.example")
                findViewById<ClearEditText>(R.id.cedt_developer_im_lc).setText("lc-tcp-im-dev.corp.example")
                findViewById<ClearEditText>(R.id.cedt_developer_im_port).setText("80,8443")
                im_pkcs8 = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA4hJ5Szklw5RKKzzNTBIj\n" +
                        "6uezyHn1ESdMrSbWtdG5l+X5ExgB5vKvRX98VT2G0QxfszK0px1EAotbccnCMwo9\n" +
                        "IEHzVDZJ1mwkmQWZYyPH7tXaG8925PE8r8N1OZ0YfuwhAe/PUdbaLkmk99vPFkH4\n" +
                        "mrVnePtM6QEtT/8vKRduOsMv2pTEKTuwG3KXd/vCSO8sqeHgMufnbxip/0vaadt3\n" +
                        "Kvxz9yR52rbn+3GexatdyjLKXTF6JdZ07fje2FE0tzvCOnLRDlvcJIQcZ2OpsUx6\n" +
                        "w5dwGpfwV3sSP0srvsaxDoplTirltTLeAgBbSjQsm5DcSr038mUyfw/6pqoqOiFC\n" +
                        "jwIDAQAB\n"
            }
            "release" -> {
                findViewById<ClearEditText>(R.id.cedt_developer_im_sc).setText("https://sc-im.corp.example")
                findViewById<ClearEditText>(R.id.cedt_developer_im_lc).setText("lc-tcp-im.corp.example")
                findViewById<ClearEditText>(R.id.cedt_developer_im_port).setText("80,8443")

            }
            "training" -> {
                findViewById<ClearEditText>(R.id.cedt_developer_im_sc).setText("https://sc-im-training.corp.example")
                findViewById<ClearEditText>(R.id.cedt_developer_im_lc).setText("lc-tcp-im-training.corp.example")
                findViewById<ClearEditText>(R.id.cedt_developer_im_port).setText("80,8443")
                im_pkcs8 = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAstwvlmiX2hdci/46ncZ9\n" +
                        "26D4w7xX4FjprVx1rMxPFKNvu1RdXUgUulY5Dgdyu3OueO7I7lJ7UNJVNxGTFgx/\n" +
                        "0DcXgku1uyWFW4tmhQkNv3FQYoLCU1ufL6PBz/3pJ0eGnZyNH8T4/KERTlUDJAqj\n" +
                        "wDc1VmgaCxmrqRnHsJt+D19pLJ78dICx3rR6sAt3lOmmj6stASNJcjkpcSmobCxn\n" +
                        "9I+ozdAvPL4NTc4VbakaGwzSCoskfPidQfqyAA80T1ADTCoVeQM3bvmrwgrU8UY3\n" +
                        "+b4JcapqebITmXG9Roi3n1w4MLZOvcNAs4qsQFbV/Ag64jeXI3RkzCpMCIa31nR5\n" +
                        "tQIDAQAB\n"
            }
            "pre_release" -> {
                findViewById<ClearEditText>(R.id.cedt_developer_im_sc).setText("https://sc-im-pre.corp.example")
                findViewById<ClearEditText>(R.id.cedt_developer_im_lc).setText("lc-tcp-im-pre.corp.example")
                findViewById<ClearEditText>(R.id.cedt_developer_im_port).setText("80,8443")
            }
        }
    }

    /**
     * 获取保存的im配置数据
     */
    private fun getIMConfigData() {
        // Fields are filled only if the provider returns a MutableMap; otherwise they keep their
        // layout contents and im_pkcs8 stays at its current value.
        val imConfigs = QZDRouterHelper.getImServiceProvider().getImServerConfig()
        if (imConfigs is MutableMap) {
            // getValue throws if the key is absent, so the stored map has to contain host,
            // link_host and link_ports.
            val sc = imConfigs.getValue("host") as String?
            val lc = imConfigs.getValue("link_host") as String?
            val port = imConfigs.getValue("link_ports") as String?
            if (TextUtils.isEmpty(sc) || TextUtils.isEmpty(lc) || TextUtils.isEmpty(port)) {
                // If any of the three values is empty, as closeCustomAllParams leaves them, the
                // release defaults are shown instead.
                setIMConfigDatas("release")
            } else {
                findViewById<ClearEditText>(R.id.cedt_developer_im_sc).setText(sc)
                findViewById<ClearEditText>(R.id.cedt_developer_im_lc).setText(lc)
                findViewById<ClearEditText>(R.id.cedt_developer_im_port).setText(port)
                // A missing or null key becomes an empty string.
                im_pkcs8 = imConfigs.getOrElse("pkcs8") { "" } as String? ?: ""
            }
        }
    }


    private fun addBaseUrl() {
        //刷新列表
        adapter.mDatas.addAll(mUrlDatas)
        // Appends all seven entries to the adapter. Calling this again would add duplicates, and
        // initView calls it once.
        adapter.notifyDataSetChanged()
    }

    /**
     * 保存BaseUrl自定义.
     */
    private fun saveParamsConfigData() {
        // Saves the type picked from the list, which is empty for release and which initData
        // replaces with the saved type while the switch is on.
        SharePreferencesManager.saveCustomBaseUrlType(customUrlType)
        // The displayed row text is what gets saved as the base URL, so the value shown is the
        // value stored.
        SharePreferencesManager.saveCustomBaseUrl(findViewById<CommonItemTextView>(R.id.ctv_developer_base_url).getItemRightText().trim())
    }

    /**
     * 保存H5链接配置数据
     */
    private fun saveH5ConfigParams() {
        // Stores each H5 field through textValue; the same preference keys are read back in
        // getH5DefConfigParams.
        SharePreferencesManager.saveCustomH5HostUrl(findViewById<ClearEditText>(R.id.cedt_developer_h5_host).textValue())
        SharePreferencesManager.saveCustomH5ConsultUrl(findViewById<ClearEditText>(R.id.cedt_developer_h5_consult).textValue())
        SharePreferencesManager.saveCustomH5ContractUrl(findViewById<ClearEditText>(R.id.cedt_developer_h5_contract).textValue())
        SharePreferencesManager.saveCustomH5CrmUrl(findViewById<ClearEditText>(R.id.cedt_developer_h5_crm).textValue())
        SharePreferencesManager.saveCustomH5CaseManagementUrl(findViewById<ClearEditText>(R.id.cedt_developer_h5_case_management).textValue())
        SharePreferencesManager.saveCustomH5AppServiceUrl(findViewById<ClearEditText>(R.id.cedt_developer_h5_app_service).textValue())
        SharePreferencesManager.saveCustomH5ServiceSaasUrl(findViewById<ClearEditText>(R.id.cedt_developer_h5_service_saas).textValue())
    }

    /**
     * 设置H5链接配置数据
     */
    private fun setH5ConfigParams(type: String) {
        // Fills every H5 field from the host tables for the given type, using the same false flag
        // as the API host lookup.
        findViewById<ClearEditText>(R.id.cedt_developer_h5_host).setText(HostUrls.getApph5Host(type, false))
        findViewById<ClearEditText>(R.id.cedt_developer_h5_consult).setText(HostUrls.getMcHost(type, false))
        findViewById<ClearEditText>(R.id.cedt_developer_h5_contract).setText(HostUrls.getContractHost(type, false))
        findViewById<ClearEditText>(R.id.cedt_developer_h5_crm).setText(HostUrls.getCrmHost(type, false))
        findViewById<ClearEditText>(R.id.cedt_developer_h5_case_management).setText(HostUrls.getFilingHost(type, false))
        // Enterprise or pro service host is chosen by AppMetaData.isEnterpriseHost, as in
        // getH5DefConfigParams.
        findViewById<ClearEditText>(R.id.cedt_developer_h5_app_service).setText(
                // 区分企业版与专业版
                if (AppMetaData.isEnterpriseHost(baseContext)) ServiceUrl.getEnterpriseHost(type, false)
                else ServiceUrl.getProHost(type, false))
        findViewById<ClearEditText>(R.id.cedt_developer_h5_service_saas).setText(HostUrls.getWrHost(type, false))
    }

}
