/*
 * Shows a service-progress home screen for one application code: a state card at the top and a
 * list of recommended services below it, both loaded on pull-to-refresh. The applicationCode
 * intent extra picks a HomeCaseState that supplies the channel codes, string resources, list URL
 * and ids used by every later step. onRefresh starts two independent loads, guarded by
 * isGetStateData and isGetMutipleData. Each load clears its own flag on success, failure or early
 * exit and then calls stopRefreshView, which ends the refresh animation only once both flags are
 * false. Clicks from the list and the card arrive as action strings on a shared SimpleViewModel
 * LiveData and are routed to search, detail, login or admin-notification flows, while scrolling
 * fades in the action-bar search icon.
 */
package com.rallato.clientapp.rallato.serviceprogress.home.service

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.support.annotation.StringRes
import android.support.v4.widget.NestedScrollView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.rallato.clientapp.common.common.CommonNetData
import com.rallato.clientapp.common.common.QzdRouterHelper
import com.rallato.clientapp.common.callback.CompletionCallback
import com.rallato.clientapp.common.widget.statecardview.ProgressStateViewBean
import com.rallato.clientapp.rallato.PushSkipHelper
import com.rallato.clientapp.rallato.R
import com.rallato.clientapp.rallato.ServiceProgressUrls
import com.rallato.clientapp.rallato.serviceprogress.home.service.bean.KnowledgeProductServiceListBean
import com.rallato.clientapp.rallato.serviceprogress.home.service.bean.KnowledgeProductSubServiceBean
import com.rallato.clientapp.vendor.utils.ClickUtils
import com.rallato.clientapp.vendor.utils.JsonUtils
import com.rallato.clientapp.vendor.utils.ToastUtils
import com.rallato.clientapp.vendor.utils.eyes.StatusBarUtils
import com.rallato.clientapp.vendor.utils.setVisible
import com.rallato.greendao.curd.UserAndCompanyBeanDaoCRUD
import com.rallato.library.callback.PushCallback
import com.rallato.newlogin.api.IQzdLoginHelperProvider
import com.rallato.newlogin.api.common.IBaseHelperProvide
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.gardelia.hcanyz.qzdlibrary.base.activity.BaseWhiteStatusActivity
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderBean
import com.gardelia.hcanyz.qzdlibrary.base.holder.ViewHolderHelper
import com.gardelia.hcanyz.qzdlibrary.base.recyclerview.BaseAdapter
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.SimpleViewModel
import com.gardelia.hcanyz.qzdlibrary.helper.viewhelper.bind2BaseAdapter
import kotlinx.android.synthetic.main.activity_service_progress_homepage_layout.*

@Route(path = "/rallato/ServiceProgressHomeActivity")
class ServiceProgressHomeActivity : BaseWhiteStatusActivity(), OnRefreshListener, CompletionCallback {
    // Filled from the intent in onBeforeCreate; it must hold its final value before homeCaseState
    // is first read, because the lazy delegate caches whatever it computes the first time.
    var applicationCode = ""
    // Bottom edge of query_layout in window coordinates, measured on the first scroll event; 0
    // means it has not been measured yet.
    var offSetHeight = 0f
    // True while the recommended-list request is in flight; onRefresh skips starting a second one
    // while it is set.
    var isGetMutipleData = false
    // True while the permission and state-card chain is running; every exit path of that chain
    // resets it before calling stopRefreshView.
    var isGetStateData = false

    /**
     * 首页 配置
     */
    var ivActionbarRightIv: ImageView? = null
    var tvActionbarTitleTv: TextView? = null

    // Login helper used for the login state, authentication level, company id, user info and
    // app-permission checks across the screen.
    val loginHelper by lazy {
        IQzdLoginHelperProvider.getLoginHelperProvider()
    }

    // Null when applicationCode is empty or not one of the three known codes; every step that
    // needs the config is then skipped, and the state and list loads finish at once.
    val homeCaseState: HomeCaseState? by lazy {
        getHomeCaseState(applicationCode)
    }

    // Adapter behind recyclerView; getmultipleDetail replaces its whole data list on each
    // successful load.
    private val multipleAdapter: BaseAdapter<HolderBean> by lazy {
        BaseAdapter(viewHolderHelper = ViewHolderHelper(qzdContext),
            groups = arrayOf("rallato"))
    }

    override fun onBeforeCreate(savedInstanceState: Bundle?) {
        super.onBeforeCreate(savedInstanceState)
        // Read here, before initView and the lazy homeCaseState use it.
        applicationCode = intent.getStringExtra("applicationCode")
    }

    override fun initData() {
        super.initData()
        // Starts the refresh animation; the listener registered in initView routes it to
        // onRefresh, which performs the first data load.
        smartRefreshView?.autoRefresh(); //触发下拉刷新
    }

    override fun initListener() {
        super.initListener()
        findViewById<View>(R.id.tv_actionbar_back).setOnClickListener {
            finish()
        }

        findViewById<View>(R.id.query_tv).setOnClickListener {
            skipToSearch()
        }

        ivActionbarRightIv?.setOnClickListener {
            skipToSearch()
        }

        // Events posted by view holders and the state card through the activity-scoped
        // SimpleViewModel; each action string selects a branch, and any other action is ignored.
        ViewModelProviders.of(this).get(SimpleViewModel::class.java).eventLiveData.observe(this, Observer { t ->
            when (t?.action) {
                "CommonTxtAndTextViewHolder_item_click_action" -> {
                    // A state item opens the search page filtered by this case's flags and the
                    // item's status, passed as text; nothing happens without a status or a config.
                    val item = t.data as? ProgressStateViewBean.StateItemBean
                    item?.caseStatus?.toInt()?.let { status ->
                        homeCaseState?.also { homeCase ->
                            QzdRouterHelper.openSearchPage(this, homeCase.flags, "", "$status")
                        }
                    }
                }

                "ProgressStateCardView_click_btn_action" -> {
                    // Logged-out users are sent to login; logged-in users go through
                    // checkIpTimeValidity, which gets this activity as its CompletionCallback, so
                    // its completion lands in onCompleted.
                    if (!IBaseHelperProvide.getInstance().isLoggedIn()) {
                        IQzdLoginHelperProvider.getLoginHelperProvider().startLogin(this, false, false)
                    } else {
                        PushSkipHelper.checkIpTimeValidity(this, this)
                    }
                }

                "RecommendImageTextViewHolder_item_click_action" -> {
                    // Data of the wrong type ends this observer call without doing anything.
                    val bean = t.data as? KnowledgeProductSubServiceBean ?: return@Observer
                    if (bean.isInternal) {
                        QzdRouterHelper.openProductDetail(this, bean.productId, bean.valueId)
                    } else {
                        QzdRouterHelper.openBaseProductDetails(this, bean.productId)
                    }
                }

                "HContainerViewHolder_right_view_click_action" -> {
                    val bean = t.data as? KnowledgeProductServiceListBean ?: return@Observer
                    // The right-side view of a channel row opens a market search by channel code;
                    // unknown codes do nothing.
                    when (bean.recommendCode) {
                        "QZD-TRADEMARK-CHANNEL" ->
                            // 查商标
                            QzdRouterHelper.openCommonMarketSearch(this, "1000001")
                        "QZD-PATENT-CHANNEL" ->
                            // 查专利
                            QzdRouterHelper.openCommonMarketSearch(this, "1000002")
                        "QZD-COPYRIGHT-CHANNEL" ->
                            // 查版权
                            QzdRouterHelper.openCommonMarketSearch(this, "1000003")
                        "QZD-INTERNATIONAL-TRADEMARK-CHANNEL", "QZD-INTERNATIONAL-PATENT-CHANNEL" -> {
                            // International channels open a product detail page using attribute1
                            // as the product id, and are skipped when it is null or empty.
                            if (!bean.attribute1.isNullOrEmpty() && bean.attribute1.length > 0) {
                                QzdRouterHelper.openBaseProductDetails(this, bean.attribute1.toString())
                            }
                        }
                        else -> {
                        }
                    }
                }
                else -> {}
            }
        })
        // Fades the action-bar search icon in as the page scrolls past the query bar, so the icon
        // takes over once the in-page search field scrolls away.
        scrollview.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, _ ->
            if (offSetHeight == 0f) {
                val rect =
                    Rect()
                query_layout.getGlobalVisibleRect(rect)
                offSetHeight = rect.bottom.toFloat()
            }
            // Scroll progress relative to the query bar's bottom: with offSetHeight 200, scrollY
            // 50 gives 0.25, and scrollY 300 gives 1.5, which is capped to 1.
            var alpha = scrollY / offSetHeight
            if (alpha > 1) {
                alpha = 1f
            }
            // At scrollY 0 the alpha is 0, so the invisible icon also stops accepting clicks.
            ivActionbarRightIv?.isEnabled = alpha != 0f
            ivActionbarRightIv?.alpha = alpha
        })

    }

    override fun initView(rootView: View) {
        super.initView(rootView)
        // Dark status-bar icons, drawn over the light action-bar background set in initTitile.
        StatusBarUtils.setStatusBarLightMode(this, true)
        initTitile()
        // Binds the list adapter and the refresh listener; initData's autoRefresh depends on this
        // listener being in place.
        recyclerView.bind2BaseAdapter(multipleAdapter)
        smartRefreshView?.setOnRefreshListener(this)
    }

    private fun initTitile() {
        findViewById<View>(R.id.rl_actionbar_container).setBackgroundColor(resources.getColor(R.color.common_f5f5f5))
        ivActionbarRightIv = findViewById(R.id.iv_actionbar_right) //右边搜索图标
        ivActionbarRightIv?.setImageResource(R.mipmap.common_search_gray)
        // Posted so it runs after the view is laid out: the icon becomes VISIBLE but stays fully
        // transparent and disabled until the scroll listener raises its alpha.
        ivActionbarRightIv?.post {
            ivActionbarRightIv?.apply {
                alpha = 0f
                isEnabled = false
                visibility = View.VISIBLE
            }
        }
        tvActionbarTitleTv = findViewById(R.id.tv_actionbar_title)
        // A resource id of 0 leaves the layout's default title or hint in place.
        homeCaseState?.let {
            // 通过修改配置 可以自定义显示title
            if (it.titleRes != 0) {
                tvActionbarTitleTv?.setText(it.titleRes)
            }
            if (it.hintRes != 0) {
                query_tv?.setText(it.hintRes)
            }
        }
    }

    // An empty applicationCode counts as having no permission, without asking the login helper.
    private fun justPermission(): Boolean {
        return if (applicationCode.isNotEmpty()) {
            loginHelper.hasAppPermission(applicationCode)
        } else {
            false
        }
    }

    // Refreshes the user's permissions, then continues with doCompanyPermissionAction; on failure
    // only the state flag is cleared. The last two lambdas supply the current login info and store
    // the updated one.
    private fun getCompanyPemission() {
        CommonNetData.updatePermission(
            this, compositeDisposable, { doCompanyPermissionAction() }, { isGetStateData = false;stopRefreshView() }, {
                loginHelper.getLoginInfo()
            }, {
                loginHelper.updateMemoryUserInfo(it)
            })
    }

    // Authentication above 1 loads the state card from the case's channel URL for the current
    // company, and the case's mode shapes the result. Lower levels build a card locally, so the
    // refresh can finish first. Levels 0 and 1 each have their own card, and any other value
    // leaves the card unchanged.
    private fun showCardStateWithAuthLevel() {
        homeCaseState?.also { case ->
            when {
                loginHelper.getAuthentication() > 1 -> {
                    // Without a channel URL or a company id there is nothing to request, so the
                    // load finishes without updating the card.
                    if (case.homeChanelUrl.isNotEmpty() && loginHelper.getCompanyId().isNotEmpty()) {
                        ServiceProgressHomeGetNetData.getStateCardData(this, compositeDisposable, case.homeChanelUrl, loginHelper.getCompanyId(), { progressBean ->
                            state_card_view?.refreshStateView(progressBean.createProgressStateBean(case.mode))
                            isGetStateData = false
                            stopRefreshView()
                        }, { _, _ -> isGetStateData = false ;stopRefreshView()}, {
                            loginHelper.getDbLastUserInfo()
                        })
                    } else {
                        isGetStateData = false
                        stopRefreshView()
                    }
                }
                else -> {
                    isGetStateData = false
                    stopRefreshView()
                    when (loginHelper.getAuthentication()) {
                        0 ->  {
                            if(loginHelper.isLoggedIn()){
                                // The first argument of ProgressStateViewBean differs by case:
                                // 8195 here, 8196 for the logged-out branch, 8198 while
                                // authentication is pending, and 8193 in onRefresh.
                                state_card_view?.refreshStateView(ProgressStateViewBean(
                                    8195, resources.getString(R.string.home_no_auth_tip,resources.getString(case.titleRes)),
                                    resources.getString(R.string.auth_btn_text)))
                            }else{
                                state_card_view?.refreshStateView(ProgressStateViewBean(
                                    8196, resources.getString(R.string.no_auth_permission),
                                    resources.getString(R.string.service_progress_push_to_admin)))
                            }

                        }
                        1 ->
                            state_card_view?.refreshStateView(ProgressStateViewBean(
                                8198, resources.getString(R.string.home_auth_ing_tip,resources.getString(case.titleRes)), resources.getString(R.string.auth_audit_btn_text)))
                        else -> {
                        }
                    }
                }
            }
        } ?: run {
            isGetStateData = false
            stopRefreshView()
        }
    }

    private fun getmultipleDetail() {
        homeCaseState?.also { case ->
            if (case.homeChanel.isNotEmpty()) {
                var channelStr = case.homeChanel
                // Reads the same cached config again, so it is the same object as case.
                homeCaseState?.also {
                    channelStr = if (it.internalChanel.isNotEmpty()) {
                        "${case.homeChanel},${it.internalChanel}"
                    } else {
                        case.homeChanel
                    }
                }
                ServiceProgressHomeGetNetData.multipleDetail(this, compositeDisposable, channelStr,
                        false, { t ->
                            multipleAdapter.mDatas.clear()
                            multipleAdapter.mDatas.addAll(t)
                            multipleAdapter.notifyDataSetChanged()
                            isGetMutipleData = false
                            stopRefreshView()
                        }, { _, _ ->
                    isGetMutipleData = false
                    stopRefreshView()
                })
            }
        } ?: run {
            isGetMutipleData = false
            stopRefreshView()
        }
    }

    // Each half is skipped while its own request is still running, so repeated pulls do not stack
    // duplicate requests; the two loads proceed independently.
    override fun onRefresh(refreshLayout: RefreshLayout?) {
        if (!isGetStateData) {
            if (IBaseHelperProvide.getInstance().isLoggedIn()) {
                isGetStateData = true
                getCompanyPemission()
            } else {
                // Logged-out users get a login prompt card built locally, and no network call is
                // made for the state.
                homeCaseState?.also { homeCaseConfig ->
                    state_card_view.refreshStateView(ProgressStateViewBean(
                        8193,
                        resources.getString(R.string.home_no_login_tip, resources.getString(homeCaseConfig.titleRes)),
                        resources.getString(R.string.login_btn_text)))
                }
                isGetStateData = false
                stopRefreshView()
            }
        }
        if (!isGetMutipleData) {
            isGetMutipleData = true
            getmultipleDetail();
        }

    }

    // Called by both loads; the refresh animation ends only when neither is still running,
    // whichever finishes last.
    private fun stopRefreshView(){
        if(!isGetMutipleData&&!isGetStateData){
            smartRefreshView?.finishRefresh()
        }
    }

    private fun getSuperAdmin(): Boolean {
        // A missing login info or permission model counts as not a super admin.
        return loginHelper.getLoginInfo()?.userPermissionModel?.isSuperAdmin() ?: false
    }

    // The message text is not used; only the current time is saved locally against the user and
    // company ids.
    private fun msgCallBack(msg: String) {
        //存入本地
        UserAndCompanyBeanDaoCRUD.getInstance(this).saveTime(loginHelper.getUserId(), loginHelper.getCompanyId(), System.currentTimeMillis(), 0)
    }

    /***************** 以下方法 和点击 事件相关*****************/
    /**
     * 跳转到搜索页
     */
    private fun skipToSearch() {
        // Opens the common search page preset to this case's typeId; does nothing when there is no
        // config.
        homeCaseState?.also { case ->
            val jumpBean = QzdRouterHelper.buildSearchRouteSimple(case.typeId, null, null, null, null)
            QzdRouterHelper.openCommonSearch(this, jumpBean, null, false, true)
        }
    }

    /**
     * 推送成功提示
     */
    private fun toastPushSuccess() {
        ToastUtils.showLongToast(this, resources.getString(R.string.push_successful))
    }

    /**
     * 推送消息通知管理员
     */
    override fun onCompleted() {
        // Ignored when ClickUtils reports a repeat within 800 ms, so a double trigger does not
        // open two confirm dialogs.
        if (!ClickUtils.isFastClick(800)) {
            PushSkipHelper.showPushConfirm(this, object : PushCallback {
                override fun onSuccess() {
                    toastPushSuccess()
                }

                // On confirmation, sends a reminder to the company admin with a progress dialog
                // shown until the request succeeds or fails.
                override fun onConfirm() {
                    showProgressDialog()
                    // LinkedHashMap keeps companyId before content in the JSON.
                    val map = LinkedHashMap<String, String>()
                    map["companyId"] = loginHelper.getCompanyId()
                    val remindContentFormat = resources.getString(R.string.remind_str)
                    val caseName = homeCaseState?.let {
                        resources.getString(it.titleRes)
                    } ?: ""
                    // remind_str is filled in order with the user name, the case title (empty
                    // without a config) and the company name.
                    val remindContent = String.format(remindContentFormat, loginHelper.getUserName(), caseName, loginHelper.getCompanyName())
                    map["content"] = remindContent
                    val json = JsonUtils.toJson(map)
                    // A null JSON result is sent as an empty string; on success the send time is
                    // stored through msgCallBack.
                    CommonNetData.sendMsgToAdmin(compositeDisposable, json ?: "", CommonNetData.MsgType.value, {
                        msgCallBack(it)
                        closeProgressDialog()
                    }, { closeProgressDialog() })
                }
            })
        }
    }

    // Maps the three known codes to fixed configs; any other code, empty or null, yields null.
    private fun getHomeCaseState(code: String?): HomeCaseState? {
        if (code.isNullOrEmpty()) {
            return null
        }
        return when (code) {
            "patent" -> {
                HomeCaseState("QZD-PATENT-CHANNEL",
                        R.string.patent_str,
                        R.string.patent_search_hint_str_search,
                        ServiceProgressUrls.patentListUrl, 2, 65537, 40, "QZD-INTERNATIONAL-PATENT-CHANNEL")

            }
            "trademark" -> {
                HomeCaseState("QZD-TRADEMARK-CHANNEL",
                        R.string.trademark_str,
                        R.string.trademark_home_search_tip_str,
                        ServiceProgressUrls.trademarkListUrl, 3, 65538, 42,
                        "QZD-INTERNATIONAL-TRADEMARK-CHANNEL")

            }
            "copyright" -> {
                HomeCaseState("QZD-COPYRIGHT-CHANNEL",
                    R.string.copyright_str,
                    R.string.copyright_search_hint_str,
                    ServiceProgressUrls.copyRightListUrl, 15, 65539,
                    41)
            }
            else -> null
        }
    }


    // Per-application settings: the main and optional international channel codes, title and
    // search-hint strings, state-card URL, the typeId used by search, the mode used to build the
    // card, and the flags used by state-item search.
    class HomeCaseState(
            val homeChanel: String, @StringRes val titleRes: Int, @StringRes val hintRes: Int,
            val homeChanelUrl: String, val typeId: Int, val mode: Int, val flags: Int, val internalChanel: String = ""
    )

    // Without app permission the state card is hidden and the state load ends; super admins go
    // straight to the card, and everyone else first refreshes the company's authentication state.
    private fun doCompanyPermissionAction() {
        if (justPermission()) {
            if (getSuperAdmin()) {
                showCardStateWithAuthLevel()
            } else {
                CommonNetData.updateCompanyAuthState(compositeDisposable, null, {
                    showCardStateWithAuthLevel()
                }, { isGetStateData = false;stopRefreshView() }, {
                    loginHelper.updateMemoryUserInfo(it)
                })
            }
        } else {
            state_card_view?.setVisible(false)
            isGetStateData = false
            stopRefreshView()

        }
    }

    override fun createViewByLayoutId(): Int {
        return R.layout.activity_service_progress_homepage_layout
    }

    companion object {
        /**
         * Opens the screen for one application code, the only extra that onBeforeCreate reads.
         */
        fun start(context: Context, homeChanel: String, applicationCode: String) {
            val openIntent = Intent().apply {
                setClass(context, ServiceProgressHomeActivity::class.java)
                putExtra("applicationCode", applicationCode)
            }
            context.startActivity(openIntent)
        }
    }
}
