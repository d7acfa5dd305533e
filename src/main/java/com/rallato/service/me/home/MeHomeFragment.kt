/*
 * Shows the personal-center tab: a header that switches between logged-in and logged-out layouts,
 * a strip of three counters shown only for FIND_TECH users, and a four-column grid of service
 * entries. initView registers the bus observers, draws the header and fills the grid; onResume and
 * some bus events redraw the header, while pull-to-refresh and becoming visible reload the
 * counters. isZJSType is the shared state: initMeInfoUI recomputes it from the find type, and
 * getBehaviorInfoData and infoNotLoginState read it, so the header must be drawn before counters
 * are requested. Grid taps arrive as SimpleViewModel events and are routed by item type in
 * serviceClickListener.
 */
package com.rallato.service.me.home

import android.arch.lifecycle.Observer
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.jeremyliao.liveeventbus.LiveEventBus
import com.rallato.clientapp.common.common.doBeforeAttention
import com.rallato.clientapp.me.MeProviderService
import com.rallato.clientapp.qiyukf.QiyuKFProviderService
import com.rallato.clientapp.service.api.IApiServiceProvider
import com.rallato.clientapp.vendor.utils.ClickUtils
import com.rallato.clientapp.vendor.utils.ImageLoadUtils
import com.rallato.clientapp.vendor.utils.createGridLayoutManager
import com.rallato.newlogin.api.common.ActionEvent
import com.rallato.newlogin.api.common.ActionType
import com.rallato.newlogin.api.common.FindType as UserType
import com.rallato.newlogin.api.common.IBaseHelperProvide
import com.rallato.newlogin.api.common.LoginState
import com.rallato.service.login.api.ILoginHelperProvider
import com.rallato.service.me.R
import com.rallato.service.me.bean.MeServiceItemBean
import com.rallato.service.me.network.MeNetworkService
import com.rallato.clientapp.common.common.QzdRouterHelper
import com.rallato.clientapp.common.common.url.LoginHelper
import com.gardelia.hcanyz.qzdlibrary.base.fragment.BaseFragment
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderBean
import com.gardelia.hcanyz.qzdlibrary.base.holder.ViewHolderHelper
import com.gardelia.hcanyz.qzdlibrary.base.recyclerview.BaseAdapter
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.SimpleViewModel
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.getViewModel
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.Event
import kotlinx.android.synthetic.main.fragment_me_p_home.*

/**
 * 个人中心主页
 */
@Route(path = "/s_me/MeHomeFragment")
class MeHomeFragment: BaseFragment() {
    // Created on first access; its list holds the MeServiceItemBean entries built by
    // getMeServiceItemData.
    private val mAdapter: BaseAdapter<HolderBean> by lazy {
        BaseAdapter<HolderBean>(viewHolderHelper = ViewHolderHelper(qzdContext), groups = arrayOf("s_me"))
    }
    // Defaults to false, so until initMeInfoUI has run, getBehaviorInfoData returns without a
    // request.
    private var isZJSType = false
    // Used only in the consultant-manager branch for isReady and getSessionId; login state, find
    // type, user and certificate data all come from loginHelper.
    private val commonLoginHelper: IBaseHelperProvide by lazy {
        IBaseHelperProvide.getInstance()
    }
    private val loginHelper: ILoginHelperProvider by lazy {
        ILoginHelperProvider.getLoginHelper()
    }

    override fun createViewByLayoutId(): Int {
        return R.layout.fragment_me_p_home
    }

    // Redraws the header on every resume; for a logged-in FIND_TECH user this also issues a
    // counter request through infoLoginState.
    override fun onResume() {
        super.onResume()
        // 重新获取专家信息和用户信息
        initMeInfoUI()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // This refreshes behavior data on becoming visible only while logged in and attached.
        // getBehaviorInfoData still returns early unless isZJSType is set.
        if (isVisibleToUser && LoginHelper.isLoggedIn && isAdded) {
            getBehaviorInfoData()
        }
    }

    // The grid is filled here once and rebuilt only by updateServiceData on LOGIN_IN; the other
    // refresh paths redraw the header but not the grid.
    override fun initView(rootView: View) {
        super.initView(rootView)
        registerReceiver()
        initMeInfoUI()
        initMeServiceView()
    }

    override fun initListener() {
        super.initListener()
        include_me_p_home_info.setOnClickListener(InfoClickListener(this))
        // One of two login entry points: the whole logged-out panel calls LoginHelper.login, while
        // the jump text set in infoNotLoginState calls startLogin.
        include_me_p_home_info_login.setOnClickListener {
            LoginHelper.login(requireActivity(), true, null, false)
        }
        iv_me_p_home_setting.setOnClickListener(SettingClickListener(this))
        srlv_me_p_home.setOnRefreshListener {
            // The refresh is ended before the counters are requested, so the request's outcome
            // does not feed back into the indicator; when logged out nothing is requested.
            srlv_me_p_home.finishRefresh(800, true)
            if (loginHelper.isLoggedIn()) {
                getBehaviorInfoData()
            }
        }
        ll_me_p_home_behavior_publish_layout.setOnClickListener {
            // Each counter cell returns early when ClickUtils.isFastClick reports a rapid repeat.
            if (ClickUtils.isFastClick()) return@setOnClickListener
            IApiServiceProvider.getProvider().skipMeFollow(requireActivity())
        }
        ll_me_p_home_behavior_attention_layout.setOnClickListener {
            if (ClickUtils.isFastClick()) return@setOnClickListener
            IApiServiceProvider.getProvider().skipProfessorInfo(requireActivity())
        }
        ll_me_p_home_behavior_collect_layout.setOnClickListener {
            if (ClickUtils.isFastClick()) return@setOnClickListener
            IApiServiceProvider.getProvider().skipEnterpriseTechHomeActivity(requireActivity())
        }
        // Only the "ServiceItemViewHolder_click" action is handled; other actions are ignored.
        getViewModel(SimpleViewModel::class.java).eventLiveData.observe(this, Observer<Event<Any>> {
            when (it?.action) {
                "ServiceItemViewHolder_click" -> {
                    // The event's data must be a MeServiceItemBean; a null or other value makes
                    // this cast throw.
                    val item = it?.data as MeServiceItemBean
                    serviceClickListener(item.type)
                }
            }
        })
    }

    /**
     * 刷新行为数据
     */
    private fun getBehaviorInfoData() {
        // Only FIND_TECH users have counters; for others no request is made and initMeInfoUI has
        // hidden the strip.
        if(!isZJSType){
            return
        }
        // The request is tied to mCompositeDisposable; success passes the three strings through,
        // failure toasts a non-null message and shows "- -" in all three cells.
        MeNetworkService.behaviorInfo(
            mCompositeDisposable,
            {publish ,attention,collect->
                setBehaviorData(publish ,attention,collect)
            },
            {
                it?.let { it1 -> showToast(it1) }
                setBehaviorData( "- -","- -","- -")
            }
        )
    }
    /**
     * 按专家类型和登录状态刷新个人信息区域
     */
    private fun initMeInfoUI() {
        // Example: FIND_TECH gives true and makes the strip and its top line VISIBLE; any other
        // find type gives false and hides both.
        isZJSType = loginHelper.getFindType() == UserType.FIND_TECH
        include_me_p_home_behavior.visibility = if (isZJSType) View.VISIBLE else View.GONE
        v_me_p_home_behavior_top_line.visibility = if (isZJSType) View.VISIBLE else View.GONE
        // The logged-in branch ends with getBehaviorInfoData, so each call here for a logged-in
        // FIND_TECH user requests counters.
        if (loginHelper.isLoggedIn()) {
            infoLoginState()
        } else {
            infoNotLoginState()
        }
    }

    /**
     * 个人信息登录态
     */
    private fun infoLoginState() {
        include_me_p_home_info.visibility = View.VISIBLE
        include_me_p_home_info_login.visibility = View.GONE
        tv_me_p_home_info_name.text = loginHelper.getUserName()
        ImageLoadUtils.loadImage(requireActivity(),loginHelper.getAvatar(),R.mipmap.common_icon_head_defult,iv_me_p_home_info_photo)
        // NON_TYPE, FIND_TECH and FIND_INTELLECTUAL_PROPERTY each set the company line; any other
        // type leaves its text and badge as they were.
        when (loginHelper.getFindType()) {
            UserType.NON_TYPE -> {
                tv_me_p_home_info_company_name.text = getString(R.string.unauthorized)
                iv_me_p_home_info_company_auth.visibility = View.GONE
            }
            UserType.FIND_TECH -> {
                authNameAndLogo(loginHelper.getExpertUserInfo()?.companyName,UserType.FIND_TECH)
            }
            UserType.FIND_INTELLECTUAL_PROPERTY -> {
                authNameAndLogo(loginHelper.getConsultantInfo()?.identitys,UserType.FIND_INTELLECTUAL_PROPERTY)
                // Runs after authNameAndLogo, so for consultantType 1 it overrides the VISIBLE
                // badge that call may have set.
                if(loginHelper.getConsultantInfo()?.consultantType == 1){
                    iv_me_p_home_info_company_auth.visibility = View.GONE
                }
            }
            else -> {

            }
        }
        tv_me_p_home_info_name.requestLayout()
        tv_me_p_home_info_company_name.requestLayout()
        getBehaviorInfoData()
    }

    /**
     * 个人信息未登录态
     */
    private fun infoNotLoginState() {
        include_me_p_home_info.visibility = View.GONE
        include_me_p_home_info_login.visibility = View.VISIBLE
        iv_me_p_home_info_login_photo.setImageResource(R.mipmap.common_icon_head_defult)
        // The listener is set again on each logged-out redraw, replacing the previous one.
        tv_me_p_home_info_login_jump.setOnClickListener {
            if (ClickUtils.isFastClick()) return@setOnClickListener
            IBaseHelperProvide.getInstance().startLogin(requireContext(),false,false)
        }
        // Placeholders are written only for FIND_TECH, since for other types the strip is already
        // hidden.
        if(isZJSType){
            setBehaviorData( "- -","- -","- -")
        }
    }

    /**
     * 初始化个人服务列表
     */
    private fun initMeServiceView() {
        // Appends without clearing, so this relies on being called once; the list holds two or
        // three items in a grid of four columns.
        mAdapter.mDatas.addAll(getMeServiceItemData())
        rlv_me_p_home_service_list.layoutManager = createGridLayoutManager(requireActivity(),4)
        rlv_me_p_home_service_list.adapter = mAdapter
    }

    /**
     * 处理个人服务界面相关点击
     */
    private fun serviceClickListener(type: Int) {
        // Types other than the three listed are ignored.
        when (type) {
            MeServiceItemBean.ServiceType.ONLINE_CONSULTANT_MANAGER -> {
                doBeforeAttention(requireActivity(), {
                    // Example: NULL_AUTH, FAIL_AUTH and any unlisted state open the permission
                    // page with "0", ING_AUTH with "1"; READY_AUTH opens the search only when
                    // commonLoginHelper is ready and toasts otherwise.
                    when (loginHelper.getCertStateType()) {
                        ILoginHelperProvider.CertStateType.NULL_AUTH -> {
                            QzdRouterHelper.openAppPermissionJudge(requireActivity(), "0")
                        }
                        ILoginHelperProvider.CertStateType.ING_AUTH -> {
                            QzdRouterHelper.openAppPermissionJudge(requireActivity(), "1")
                        }
                        ILoginHelperProvider.CertStateType.READY_AUTH -> {
                            if (commonLoginHelper.isReady()) {
                                QzdRouterHelper.openCvsDetailSearch(commonLoginHelper.getSessionId(), "", null, requireActivity())
                            } else {
                                showToast(getString(R.string.no_correl_permission))
                            }
                        }
                        ILoginHelperProvider.CertStateType.FAIL_AUTH -> {
                            QzdRouterHelper.openAppPermissionJudge(requireActivity(), "0")
                        }
                        else -> {
                            QzdRouterHelper.openAppPermissionJudge(requireActivity(), "0")
                        }
                    }
                })
            }
            MeServiceItemBean.ServiceType.ONLINE_CONSULTANT -> {
                // Only this branch has the fast-click guard; the other two pass their action to
                // doBeforeAttention instead.
                if (ClickUtils.isFastClick()) return
                QiyuKFProviderService.getInstance().openService(requireActivity(), null)
            }
            MeServiceItemBean.ServiceType.FEEDBACK -> {
                //反馈
                doBeforeAttention(requireActivity(), {
                    MeProviderService.getMeProvider().openFeedback(requireActivity())
                })
            }
        }
    }

    /**
     * 更新服务区数据【主要是专家状态】
     */
    private fun updateServiceData() {
        // Full rebuild so the manager entry appears or disappears with the current find type
        // without duplicating the rest.
        mAdapter.mDatas.clear()
        mAdapter.mDatas.addAll(getMeServiceItemData())
        mAdapter.notifyDataSetChanged()
    }

    /**
     * 获取个人服务列表数据
     */
    private fun getMeServiceItemData(): MutableList<MeServiceItemBean> {
        val serviceList = mutableListOf<MeServiceItemBean>()

        // Order is fixed: the manager entry first for FIND_TECH only, then consultant and
        // feedback. Example: FIND_TECH gives three items, any other type two.
        if (loginHelper.getFindType() == UserType.FIND_TECH) {
            val onlineConsultantManagerBean = MeServiceItemBean().apply {
                type = MeServiceItemBean.ServiceType.ONLINE_CONSULTANT_MANAGER
                icon = R.mipmap.common_me_service_support_manager
                title = getString(R.string.online_consultant_manager)
            }
            serviceList.add(onlineConsultantManagerBean)
        }
        val onlineConsultantBean = MeServiceItemBean().apply {
            type = MeServiceItemBean.ServiceType.ONLINE_CONSULTANT
            icon = R.mipmap.common_me_service_support
            title = getString(R.string.online_consultant)
        }
        serviceList.add(onlineConsultantBean)
        val feedbackBean = MeServiceItemBean().apply {
            type = MeServiceItemBean.ServiceType.FEEDBACK
            icon = R.mipmap.common_me_service_feedback
            title = getString(R.string.feedback)
        }
        serviceList.add(feedbackBean)

        return serviceList
    }

    /**
     * 注册相关接收器
     */
    private fun registerReceiver() {
        // Observers are bound to this fragment's lifecycle; a payload that is not a LoginState
        // casts to null and falls into the empty branch.
        LiveEventBus.get("login_state").observe(this, Observer<Any> { loginState ->
            when (loginState as? LoginState) {
                LoginState.LOGIN_IN -> {
                    // LOGIN_IN only rebuilds the grid; the isAdded check skips events delivered
                    // while the fragment is detached.
                    if (isAdded) updateServiceData()
                }
                // A logout can be answered while the tab shows (the settings left before the answer), so the header is redrawn on it too.
                LoginState.LOGIN_OUT -> if (isAdded) initMeInfoUI()
                else -> {}
            }
        })
        // Only ACTION_EXPORT_AUTH_CHANGE is handled; redrawing the header re-derives isZJSType and
        // may request counters, while non-ActionEvent payloads are ignored.
        LiveEventBus.get("data_change").observe(this, Observer<Any> { event ->
            when ((event as? ActionEvent)?.action) {
                ActionType.ACTION_EXPORT_AUTH_CHANGE -> {
                    if (isAdded) initMeInfoUI()
                }
                else -> {}
            }
        })
    }
    /**
     * 设置行为数据
     */
    private fun setBehaviorData(publish:String,attention:String,collect:String){
        // Callers pass either the network strings or "- -" for all three cells.
        tv_me_p_home_behavior_publish.text = publish
        tv_me_p_home_behavior_attention.text = attention
        tv_me_p_home_behavior_collect.text = collect
    }
    /**
     * 设置公司名字
     */
    private fun authNameAndLogo(title:String?,userType: UserType){
        // A null or empty title shows the unauthorized text and hides the badge; otherwise the
        // badge is green for FIND_TECH and blue for any other type.
        if(title.isNullOrEmpty()){
            tv_me_p_home_info_company_name.text = getString(R.string.unauthorized)
            iv_me_p_home_info_company_auth.visibility = View.GONE
        }else{
            tv_me_p_home_info_company_name.text = title
            iv_me_p_home_info_company_auth.setImageResource(if (userType == UserType.FIND_TECH) R.mipmap.common_me_auth_green else R.mipmap.common_me_auth_blue)
            iv_me_p_home_info_company_auth.visibility = View.VISIBLE
        }
    }
    // Only forwards to the base class; the observe(this, …) registrations are tied to the
    // fragment's lifecycle rather than removed here.
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
