/*
 * Runs a policy-support home screen with three parts: a five-column grid of child service
 * applications, a state card that changes with login, company and authentication state, and a
 * short list of recommended projects under a header row. Launch extras are read in onBeforeCreate,
 * initData loads the child applications and starts an auto-refresh, and onRefresh then runs a
 * chain of calls: login check, permission update, refreshStateCard, an optional company state
 * update, getSuperAdmin and the state-card request. Each finishing path of that chain calls
 * stopRefresh. Clicks from view holders come in as action strings on an activity-scoped
 * SimpleViewModel, and a local broadcast switches the header tip. Scrolling fades in the
 * action-bar search icon.
 */
package com.rallato.clientapp.rallato.serviceprogress.home.policysupport

import android.arch.lifecycle.Observer
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Rect
import android.os.Bundle
import android.support.v4.content.LocalBroadcastManager
import android.support.v4.widget.NestedScrollView
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.rallato.clientapp.common.common.QzdRouterHelper
import com.rallato.clientapp.common.common.CommonNetData
import com.rallato.clientapp.common.common.url.CurrentIdHolder as TLSUserInfo
import com.rallato.clientapp.common.common.utils.SharePreferencesManager
import com.rallato.clientapp.common.callback.CompletionCallback
import com.rallato.clientapp.common.widget.statecardview.ProgressStateCardView
import com.rallato.clientapp.common.widget.statecardview.ProgressStateViewBean
import com.rallato.clientapp.rallato.ApplicationBean
import com.rallato.clientapp.rallato.PushSkipHelper
import com.rallato.clientapp.rallato.R
import com.rallato.clientapp.rallato.common.bean.CommonMoreHolderBean
import com.rallato.clientapp.rallato.project.bean.ProjectInQueryBean
import com.rallato.clientapp.rallato.project.lib.ProjectLibActivity
import com.rallato.clientapp.rallato.serviceprogress.home.policysupport.bean.CompanyExtendBean
import com.rallato.clientapp.rallato.serviceprogress.home.policysupport.bean.SuitTitleItem
import com.rallato.clientapp.rallato.serviceprogress.home.policysupport.bean.PolicySearchParam
import com.rallato.clientapp.rallato.serviceprogress.home.service.bean.ServiceProgressStateCardModel
import com.rallato.clientapp.vendor.DrawableTextView
import com.rallato.clientapp.vendor.decoration.GridPaddingDecoration
import com.rallato.clientapp.vendor.utils.NetworkUtils
import com.rallato.clientapp.vendor.utils.JsonUtils
import com.rallato.clientapp.vendor.utils.StringUtils
import com.rallato.clientapp.vendor.utils.ToastUtils
import com.rallato.greendao.curd.UserAndCompanyBeanDaoCRUD
import com.rallato.library.LibraryApplication
import com.rallato.library.callback.PushCallback
import com.rallato.newlogin.api.IQzdLoginHelperProvider
import com.rallato.newlogin.api.common.IBaseHelperProvide
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.gardelia.hcanyz.qzdlibrary.base.activity.BaseWhiteStatusActivity
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderBean
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaDataProvider
import com.gardelia.hcanyz.qzdlibrary.base.holder.ViewHolderHelper
import com.gardelia.hcanyz.qzdlibrary.base.recyclerview.BaseAdapter
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.SimpleViewModel
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.getActivityViewModel as obtainViewModel
import com.gardelia.hcanyz.qzdlibrary.helper.viewhelper.bindNoScrollLinearLayoutManager as refreshRecyclerAdapter
import com.gardelia.hcanyz.qzdlibrary.helper.viewhelper.bindNoScrollGridLayoutManager as refreshRecyclerView

/**
 *  @des：政策扶持首页
 */

@Route(path = "/rallato/ProgressPolicySupportHomeActivity")
class ProgressPolicySupportHomeActivity : BaseWhiteStatusActivity(),OnRefreshListener {

    /**
     * Grid adapter for the child applications; refreshAppList is the only method here that fills
     * it.
     */
    private val serviceAppAdapter by lazy { BaseAdapter<ApplicationBean>(viewHolderHelper = ViewHolderHelper(qzdContext), groups = arrayOf("rallato")) }
    val loginHelper: IQzdLoginHelperProvider by lazy { IQzdLoginHelperProvider.getLoginHelperProvider() }
    /**
     * Holds a mixed list: the header item at index 0, then up to three projects, then moreBean
     * when three projects are shown. updateHeadView relies on the header sitting at index 0.
     */
    private val suitYouAdapter by lazy { BaseAdapter<HolderBean>(viewHolderHelper = ViewHolderHelper(qzdContext), groups = arrayOf("rallato")) }

    /**
     * Appended as the last row only when the project list reaches three entries.
     */
    private val moreBean by lazy { CommonMoreHolderBean("", resources.getString(R.string.home_search_check_more_str), 0) }
    /**
     * One shared header instance, reinserted on every refresh; refreshSuitYouView and
     * updateHeadView both overwrite its rightTitle.
     */
    private val headItemBean by lazy {
        SuitTitleItem().apply {
            title = getString(R.string.project_suit_head_str)
        }
    }

    private var actionbarRightImage: ImageView? = null
    private var actionbarTitleView: TextView? = null
    /**
     * Bottom edge of query_layout in global coordinates, measured on the first scroll event; 0
     * means it has not been measured yet.
     */
    private var offsetHeight: Float = 0f

    /**
     * An empty id skips the child application request in initData.
     */
    private var applicationId = ""
    /**
     * Permission code checked in refreshStateCard; without that permission the state card is
     * hidden.
     */
    private var applicationCode = ""

    /**
     * Reads the extras before the views are set up, so initData and later refreshes can use them.
     */
    override fun onBeforeCreate(savedInstanceState: Bundle?) {
        super.onBeforeCreate(savedInstanceState)
        applicationCode = intent.getStringExtra("applicationCode")
        applicationId = intent.getStringExtra("applicationId")
    }

    override fun createViewByLayoutId(): Int {
        return R.layout.activity_policysupport_homepage_layout
    }


    companion object {
        /**
         * The extra keys here must match the ones read in onBeforeCreate.
         */
        fun start(context: Context, applicationId: String, applicationCode: String) {
            val intent = Intent()
            intent.setClass(context, ProgressPolicySupportHomeActivity::class.java)
            intent.putExtra("applicationId", applicationId)
            intent.putExtra("applicationCode", applicationCode)
            context.startActivity(intent)
        }
    }

    override fun initData() {
        super.initData()
        if (applicationId.isNotEmpty()) {
            getChildApplication(applicationId)
        }
        // autoRefresh starts pull-to-refresh, which reaches onRefresh through the listener set in
        // initView; a layout without this view never loads the card or the projects.
        if (findViewById<SmartRefreshLayout>(R.id.smartRefreshView) != null) {
            findViewById<SmartRefreshLayout>(R.id.smartRefreshView).autoRefresh()
        }
    }

    override fun initListener() {
        super.initListener()
        findViewById<View>(R.id.tv_actionbar_back).setOnClickListener { finish() }
        findViewById<View>(R.id.query_tv).setOnClickListener { skipToSearch() }
        // The fading search icon and the query text both open the same search screen.
        actionbarRightImage?.setOnClickListener { skipToSearch() }
        //项目库
        findViewById<ImageView>(R.id.turn_to_lib_layout)?.setOnClickListener {
            ProjectLibActivity.start(this, 2, 1)
        }
        // 状态卡当前ViewModel
        obtainViewModel(this, SimpleViewModel::class.java).eventLiveData.observe(this, Observer {
            it?.let {
                when (it.action) {
                    "CommonTxtAndTextViewHolder_item_click_action" -> {
                        val itemData = it.data as? ProgressStateViewBean.StateItemBean
                        // The numeric caseStatus goes to the search route as a string in the
                        // fourth argument.
                        itemData?.caseStatus?.toInt()?.let {
                            QzdRouterHelper.openCommonSearch(this, QzdRouterHelper.buildSearchRouteSimple(43, "", null, "$it"), "", false, true)
                        }
                    }
                    "ProgressStateCardView_click_btn_action" -> {
                        // Logged-in users go through PushSkipHelper, which receives
                        // pushMsgCallBack to show the push-to-admin dialog; other users are sent
                        // to login.
                        if (IBaseHelperProvide.getInstance().isLoggedIn()) {
                            PushSkipHelper.checkIpTimeValidity(this, pushMsgCallBack)
                        } else {
                            IQzdLoginHelperProvider.getLoginHelperProvider().startLogin(this, false, false)
                        }
                    }
                    "AppItemViewHolder_item_click_action" -> {
                        //获取到应用下的item
                        val appBean = it.data as? ApplicationBean
                        //点击跳转
                        appBean?.let {
                            QzdRouterHelper.getAppClickProvide().appClickAction(this,it)
                        }
                    }
                    "CommonKVHolder_click" -> {
                        // With the extension flag set, the project library opens; otherwise it
                        // needs network, then the governmentSupport permission, to edit company
                        // info, and without that permission it shows the attestation tip.
                        if (isHaveExtendField()) {
                            ProjectLibActivity.start(this, 1, 16)
                        } else {
                            if (NetworkUtils.isNetworkAvailable(this)) {
                                if (loginHelper.hasAppPermission("governmentSupport")){
                                    QzdRouterHelper.openEditCompanyOtherInfo(this, 8449)
                                }else{
                                    QzdRouterHelper.openAttestationTip(this)
                                }
                            } else
                                ToastUtils.showTip(this, resources.getString(R.string.projetct_str_no_network_tip_text))
                        }
                    }
                    "SimpleTextHolder_click" -> {
                        ProjectLibActivity.start(this, 1, -1)

                    }
                }
            }
        })


        // 根据滚动距离渐显标题栏的搜索按钮
        val  scrollView = findViewById<NestedScrollView>(R.id.scrollview)
        // The icon's alpha is the scroll offset divided by offsetHeight, capped at 1. For example,
        // with offsetHeight 400, y 200 gives 0.5 and y 600 gives 1. The icon can only be tapped
        // while alpha is above 0.
        scrollView.setOnScrollChangeListener { _: NestedScrollView, _: Int, y: Int, _: Int, _: Int ->
            if(offsetHeight == 0f){
                val rect = Rect()
                findViewById<LinearLayout>(R.id.query_layout).getGlobalVisibleRect(rect)
                offsetHeight = rect.bottom.toFloat()
            }
            var alpha: Float = y / offsetHeight
            if(alpha > 1) {
                alpha = 1f
            }
            actionbarRightImage?.isEnabled = alpha != 0f
            actionbarRightImage?.alpha = alpha
        }
    }

    override fun initView(rootView: View) {
        super.initView(rootView)
        //初始化页面
        initActionBarView()
        //初始化服务流程
        findViewById<RecyclerView>(R.id.service_recycler_view).refreshRecyclerView(serviceAppAdapter, 5)
        // Five spans, matching the five-column grid manager bound on the line above.
        findViewById<RecyclerView>(R.id.service_recycler_view).addItemDecoration(GridPaddingDecoration(0, 0, resources.getDimensionPixelSize(R.dimen.common_20), 5))
        //初始化你能申请的政策
        findViewById<RecyclerView>(R.id.recommend_recyclerview).refreshRecyclerAdapter(suitYouAdapter)
        //刷新
        findViewById<SmartRefreshLayout>(R.id.smartRefreshView)?.setOnRefreshListener(this)
        //监听
        registerBroadcastReceiver()

    }
    /**
     * 初始化头部
     */
    private fun initActionBarView() {
        findViewById<View>(R.id.rl_actionbar_container).setBackgroundColor(resources.getColor(R.color.common_f5f5f5))
        actionbarRightImage = findViewById(R.id.iv_actionbar_right)
        actionbarRightImage?.setImageResource(R.mipmap.common_search_gray)
        // Posted so the transparent, disabled state is applied after the view is attached; the
        // icon stays invisible to taps until the user scrolls.
        actionbarRightImage?.post {
            actionbarRightImage?.let {
                it.alpha = 0f
                it.isEnabled = false
                it.visibility = View.VISIBLE
            }
        }
        actionbarTitleView = findViewById(R.id.tv_actionbar_title)
        actionbarTitleView?.setText(R.string.policy_support_str)
        findViewById<DrawableTextView>(R.id.query_tv)?.setText(R.string.policies_support_search)
    }
    override fun onDestroy() {
        // Unregisters from the same LocalBroadcastManager instance, built from
        // LibraryApplication.app, that was used to register.
        broadcastReceiver?.let { LocalBroadcastManager.getInstance(LibraryApplication.app).unregisterReceiver(broadcastReceiver) }
        super.onDestroy()
    }
    /*********************************A请求流程和不同状态卡片的展示************************************************************/
    //获取第二层服务流程
    private fun getChildApplication(applicationId: String) {
        // Errors are ignored, so the grid keeps whatever it showed before.
        PolicySupportNetData.getChildApplications(
            this,
            compositeDisposable,
            applicationId,
            onSuccess = { refreshAppList(it) },
            onError = { _, _ -> }
        )
    }
    // 刷新服务应用
    private fun refreshAppList(it: List<ApplicationBean>) {
        // An empty result leaves the current items in place rather than clearing the grid.
        if (it.isNotEmpty()) {
            serviceAppAdapter.dataList().clear()
            serviceAppAdapter.dataList().addAll(it)
            serviceAppAdapter.notifyDataSetChanged()
        }
    }
    /*****************************************************A触发操作方法***************************************************/
    override fun onRefresh(refreshLayout: RefreshLayout) {
        //判断是否登陆
        if (!IBaseHelperProvide.getInstance().isLoggedIn()) {
            // A guest needs no network round trip for the card, so the spinner stops at once; the
            // project list still loads through the no-token path.
            stopRefresh()
            refreshStateCard()
        } else {
            loadLoginInfo()
        }
    }
    /**
     * 初始化登录状态信息，权限
     */
    private fun loadLoginInfo() {
        //判断是否有权限
        CommonNetData.updatePermission(this, compositeDisposable, { refreshStateCard() }, { stopRefresh() }, { loginHelper.getLoginInfo() }, { loginHelper.updateMemoryUserInfo(it) })
    }
    /**
     * 刷新页面
     */
    private fun refreshStateCard() {
        // A user with a company gets the extension check and the token-based project list first.
        // If the applicationCode permission is missing, the method returns without stopRefresh, so
        // the spinner ends when the project list arrives in refreshSuitYouView.
        if (IBaseHelperProvide.getInstance().isLoggedIn()) {
            if (loginHelper.hasCompany()) {
                getUserPermission()
                getSuitYouProjects(false)
                if (!loginHelper.hasAppPermission(applicationCode)){
                    findViewById<ProgressStateCardView>(R.id.state_card_view).visibility = View.GONE
                    return
                }
                // Super admins go straight to the card request; others update the company state
                // first and continue to getSuperAdmin only if that succeeds.
                if (isSuperAdmin()) {
                    getSuperAdmin()
                }else{
                    CommonNetData.updateCompanyAuthState(compositeDisposable, null,
                        { getSuperAdmin() },
                        { stopRefresh() },
                        { loginHelper.updateMemoryUserInfo(it) })
                }

            } else {
                // No company: a fixed card with a create-company button, and projects come from
                // the no-token path.
                findViewById<ProgressStateCardView>(R.id.state_card_view).refreshStateView(
                    ProgressStateViewBean(8194,
                        resources.getString(R.string.home_no_company_tip, resources.getString(R.string.project_str)),
                        resources.getString(R.string.create_company_btn_text)
                    )
                )
                getSuitYouProjects()
            }
        } else {
            // Not logged in: a fixed card with a login button, and projects again come from the
            // no-token path.
            findViewById<ProgressStateCardView>(R.id.state_card_view).refreshStateView(
                ProgressStateViewBean(8193,
                    resources.getString(R.string.home_no_login_tip, resources.getString(R.string.project_str)),
                    resources.getString(R.string.login_btn_text)
                )
            )
            getSuitYouProjects()

        }
    }
    /**
     * 获取企业扩展信息并更新推荐标题
     */
    private fun getUserPermission() {
        // Runs next to getSuitYouProjects. If this callback arrives before the list is filled,
        // updateHeadView does nothing, and refreshSuitYouView later sets the same tip itself.
        PolicySupportNetData.checkCompanyExtend(compositeDisposable, loginHelper.getCompanyId()) {
            updateHeadView(if (isHaveExtendField()) getString(R.string.policy_lib_suit_tip) else getString(R.string.policy_lib_suit_tip_two))
        }
    }

    /**
     * 当前用户是否为超级管理员
     */
    private fun isSuperAdmin(): Boolean {
        // Missing login info or a missing permission model counts as not being a super admin.
        return loginHelper.getLoginInfo()?.userPermissionModel?.isSuperAdmin() ?: false
    }
    /**
     * 获取状态卡片信息
     */
    private fun getSuperAdmin() {
        // Only an authentication value above 1 fetches a card from the server. Values 0 and 1 pass
        // null, and showStateCardViewWithAuthState then picks a fixed card for them.
        if (loginHelper.getAuthentication() > 1) {
            PolicySupportNetData.getStateCard(this, compositeDisposable,
                {
                    stopRefresh()
                    showStateCardViewWithAuthState(it)
                },
                { _, _ -> stopRefresh() },
                { loginHelper.getDbLastUserInfo() })
        } else {
            showStateCardViewWithAuthState(null)
        }
    }

    /**
     * 根据鉴权状态显示不同的状态卡片
     */
    private fun showStateCardViewWithAuthState(cardModel: ServiceProgressStateCardModel? = null) {
        // 0 shows an auth button to a super admin and a push-to-admin card to anyone else. 1 shows
        // the pending card. Any other value uses the server model; a null model leaves the card as
        // it was.
        when (loginHelper.getAuthentication()) {
            // 未认证
            0 -> {
                if (loginHelper.isSuperAdmin()){
                    findViewById<ProgressStateCardView>(R.id.state_card_view).refreshStateView(
                        ProgressStateViewBean(8195,
                            resources.getString(R.string.home_no_auth_tip, resources.getString(R.string.project_str)),
                            resources.getString(R.string.auth_btn_text)
                        )
                    )
                }else{
                    findViewById<ProgressStateCardView>(R.id.state_card_view).refreshStateView(
                        ProgressStateViewBean(8196,
                            resources.getString(R.string.no_auth_permission),
                            resources.getString(R.string.service_progress_push_to_admin)
                        )
                    )
                }
            }
            // 待确认
            1 -> {
                findViewById<ProgressStateCardView>(R.id.state_card_view).refreshStateView(
                    ProgressStateViewBean(8198,
                        resources.getString(R.string.home_auth_ing_tip, resources.getString(R.string.project_str)),
                        resources.getString(R.string.auth_audit_btn_text)
                    )
                )
            }
            else -> {
                cardModel?.let {
                    findViewById<ProgressStateCardView>(R.id.state_card_view).refreshStateView(it.createProgressStateBean(65540))
                }
            }
        }
    }
    /**
     *是否有扩展字段
     */
    private fun isHaveExtendField(): Boolean {
        // True only when the holder's value is exactly 1; the broadcast receiver sets it to 1.
        return TLSUserInfo.getInstance().value == 1
    }
    /**
     *拿到推荐项目
     */
    private fun getSuitYouProjects(isNoToken: Boolean = true) {
        // The default no-token path sends a PolicySearchParam with the locally stored extension
        // info, if any, and falls back to "{}" when serialization gives null. The token path
        // always sends "{}".
        if (isNoToken) {
            val param = PolicySearchParam()
            if (!StringUtils.isBlankOrNull(SharePreferencesManager.getLocalCompanyExpendInfo())) {
                param.extendModel = JsonUtils.fromJson(SharePreferencesManager.getLocalCompanyExpendInfo(), CompanyExtendBean::class.java)
            }
            PolicySupportNetData.getSuitProjectsNoToken(compositeDisposable, JsonUtils.toJson(param) ?: "{}", {
                refreshSuitYouView(it)
            }, { _, _ ->
                stopRefresh()
            })
        } else {
            PolicySupportNetData.getSuitProjects(compositeDisposable, "{}", {
                refreshSuitYouView(it)
            }, { _, _ ->
                stopRefresh()
            })
        }
    }
    /**
     *刷新列表（子级）
     */
    private fun refreshSuitYouView(projectList: List<ProjectInQueryBean>?) {
        // Both project requests end here on success, so this call ends the pull-to-refresh for
        // them.
        stopRefresh()
        suitYouAdapter.dataList().clear()
        projectList?.let {
            // Five projects give header, three projects and moreBean, five rows in all. Two
            // projects give header plus two, with no more row.
            if (it.size > 3) {
                suitYouAdapter.dataList().addAll(it.subList(0, 3))
            } else {
                suitYouAdapter.dataList().addAll(it)
            }
        }
        // Checked after the projects and before the header are added, so a size of 3 or more means
        // exactly three projects.
        if (suitYouAdapter.dataList().size >= 3) {
            suitYouAdapter.dataList().add(moreBean)
        }
        // 主动加入在列表头部
        headItemBean.rightTitle =  if (isHaveExtendField()) getString(R.string.policy_lib_suit_tip) else getString(R.string.policy_lib_suit_tip_two)
        // Inserted last at index 0, so the header stays first no matter how many rows came before
        // it.
        suitYouAdapter.dataList().add(0, headItemBean)
        suitYouAdapter.notifyDataSetChanged()
    }
    /**
     * 停止刷新列表
     */
    private fun stopRefresh() {
        if (findViewById<SmartRefreshLayout>(R.id.smartRefreshView) != null) {
            findViewById<SmartRefreshLayout>(R.id.smartRefreshView).finishRefresh()
        }
    }
    private fun toastPushSuccess() {
        ToastUtils.showToast(this, resources.getString(R.string.push_successful))
    }
    /*******************************消息推送*******************************/
    /**
     * 推送消息弹窗
     */
    private val pushMsgCallBack by lazy {
        // Built on first use. onConfirm shows a progress dialog, sends the company id and a
        // formatted reminder to the admin, and closes the dialog on success or error, saving the
        // view time on success. PushSkipHelper calls onSuccess to show the toast.
        CompletionCallback {
            PushSkipHelper.showPushConfirm(this, object : PushCallback {
                override fun onConfirm() {
                    this@ProgressPolicySupportHomeActivity.showProgressDialog()
                    // LinkedHashMap keeps companyId before content in the JSON that is sent.
                    val params = LinkedHashMap<String, String>()
                    params["companyId"] = loginHelper.getCompanyId()
                    params["content"] = String.format(resources.getString(R.string.remind_project), loginHelper.getUserName(), loginHelper.getCompanyName())
                    CommonNetData.sendMsgToAdmin(
                        compositeDisposable,
                        JsonUtils.toJson(params) ?: "",
                        CommonNetData.MsgType.value,
                        {
                            saveViewTime(it)
                            this@ProgressPolicySupportHomeActivity.closeProgressDialog()
                        },
                        {
                            this@ProgressPolicySupportHomeActivity.closeProgressDialog()
                        }
                    )
                }

                override fun onSuccess() {
                    toastPushSuccess()
                }
            })
        }
    }
    /*******************************和更新状态有关*******************************/
    private fun saveViewTime(btnStr: String) {
        // Stores the current time in milliseconds for this user and company, with 0L as the last
        // value.
        UserAndCompanyBeanDaoCRUD.getInstance(this).saveTime(loginHelper.getUserId(),   loginHelper.getCompanyId(), System.currentTimeMillis(), 0L)
    }

    fun registerBroadcastReceiver() {
        val filter = IntentFilter()
        filter.addAction("com.qzd.service.application")
        // A local broadcast manager only delivers intents sent inside this app process.
        LocalBroadcastManager.getInstance(LibraryApplication.app).registerReceiver(broadcastReceiver, filter)
    }
    private val broadcastReceiver by lazy {
        object : BroadcastReceiver() {
            override fun onReceive(context: Context, p1: Intent?) {
                p1?.let {
                    val flag = p1.action
                    // Sets the holder value to 1, so every later isHaveExtendField call returns
                    // true, and updates the header tip at once.
                    if ("com.qzd.service.application" == flag) {
                        TLSUserInfo.getInstance().value = 1
                        updateHeadView(getString(R.string.policy_lib_suit_tip))
                    }
                }
            }
        }
    }
    /*******************************更新状态有关*******************************/
    private fun updateHeadView(tip: String) {
        // An empty list is left alone. If item 0 is not a SuitTitleItem, the tip is skipped, but
        // position 0 is still redrawn.
        if (suitYouAdapter.dataList().size > 0) {
            (suitYouAdapter.dataList()[0] as? SuitTitleItem)?.let {
                it.rightTitle = tip
            }
            suitYouAdapter.notifyItemChangedByPosition(0)
        }
    }
    /*******************************功能方法*******************************/
    /**
     * 跳转到查询页面
     */
    private fun skipToSearch() {
        // Uses a fixed route type of 4 and the same call as the query text, so both entry points
        // open the same search.
        val searchHint  = QzdRouterHelper.buildSearchRouteSimple(4, "项目库", "", "default", "")
        QzdRouterHelper.openCommonSearch(this@ProgressPolicySupportHomeActivity, searchHint, "", false, true)
    }
}
