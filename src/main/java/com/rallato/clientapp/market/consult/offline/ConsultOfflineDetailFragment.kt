/*
 * Shows the detail page of an offline consult product, reached through ARouter with productId and
 * isPreview injected from the routing arguments. initData asks the presenter for the detail, and
 * both presenter callbacks pass the bean to updateDetailUi. updateDetailUi stores the bean, sets
 * up the bottom buy bar, starts the signup countdown, rebuilds the RecyclerView items and shows
 * membership dialogs. The buy button goes through judgeLoginLogic. Logged-out users are sent to
 * login with an order-confirm route prepared, super admins go straight to order confirm, and
 * others are offered organisation creation, whose result (request 4097) can resume the purchase.
 * Login changes seen in onResume and RefreshEvent notifications both trigger a refetch, and
 * scrolling fades the action bar in once the list images have loaded.
 */
package com.rallato.clientapp.market.consult.offline

import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.os.CountDownTimer
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.rallato.clientapp.common.common.QzdRouterHelper
import com.rallato.clientapp.common.common.url.LoginHelper
import com.rallato.clientapp.common.refresh.RefreshEvent
import com.rallato.clientapp.common.widget.stateview.StateViewBean
import com.rallato.clientapp.common.widget.stateview.StateViewHolder
import com.rallato.clientapp.common.widget.stateview.StateViewPopup
import com.rallato.clientapp.market.R
import com.rallato.clientapp.market.consult.common.bean.BriefTitleBean
import com.rallato.clientapp.market.consult.common.bean.ImageBean
import com.rallato.clientapp.market.consult.common.bean.ImageContainerBean
import com.rallato.clientapp.market.consult.common.bean.PurchaseQuantityBean
import com.rallato.clientapp.market.consult.common.bean.TeacherContainerBean
import com.rallato.clientapp.market.consult.offline.bean.ConsultOfflineDetailBean
import com.rallato.clientapp.market.consult.presenter.ConsultOfflineContract
import com.rallato.clientapp.market.consult.presenter.ConsultOfflineDataSourceImpl
import com.rallato.clientapp.market.consult.presenter.impl.ConsultOfflinePresenterImpl
import com.rallato.clientapp.market.helper.OrderConfirmDataHelper
import com.rallato.clientapp.market.helper.getItemHeight
import com.rallato.clientapp.market.helper.handleBottomLayout
import com.rallato.clientapp.qiyukf.QiyuKFProviderService
import com.rallato.clientapp.vendor.dialog.DialogCallbacks
import com.rallato.clientapp.vendor.utils.DateUtils2
import com.rallato.clientapp.vendor.utils.DensityUtils
import com.rallato.clientapp.vendor.utils.JsonUtils
import com.rallato.clientapp.vendor.utils.LoggerUtil
import com.rallato.clientapp.vendor.utils.setViewGone
import com.rallato.clientapp.vendor.utils.setVisible
import com.rallato.clientapp.widget.dialog.TipDialogs
import com.rallato.newlogin.api.IQzdLoginHelperProvider
import com.rallato.newlogin.api.common.IBaseHelperProvide
import com.gardelia.hcanyz.qzdlibrary.base.fragment.BaseMVPFragment
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderBean
import com.gardelia.hcanyz.qzdlibrary.base.holder.ViewHolderHelper
import com.gardelia.hcanyz.qzdlibrary.base.recyclerview.BaseAdapter
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.Event
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.SimpleViewModel
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.getFragmentViewModel
import com.gardelia.hcanyz.qzdlibrary.helper.viewhelper.bind2VLayoutAdapter
import kotlinx.android.synthetic.main.fragment_consult_offline_detail_layout.*
import java.util.Observable
import java.util.Observer

@Route(path = "/market/ConsultOfflineDetailFragment")
class ConsultOfflineDetailFragment : BaseMVPFragment<ConsultOfflineContract.Presenter>(), ConsultOfflineContract.View, Observer {

    override fun createViewByLayoutId(): Int {
        return R.layout.fragment_consult_offline_detail_layout
    }

    /**
     * Filled by ARouter.getInstance().inject in onBeforeCreate; while it is null,
     * getOfflineNetData does nothing and no detail is requested.
     */
    @JvmField
    @Autowired
    var productId: String? = null

    /**
     * True hides the bottom buy bar in updateDetailUi and is also passed to the presenter with the
     * request; null is treated like false when the bar is shown.
     */
    @JvmField
    @Autowired
    var isPreview: Boolean? = false

    /**
     * Looked up from the fragment view on first use in refreshBuyBtnStr and kept afterwards; stays
     * null while the fragment has no view.
     */
    var toBuyBtnView: TextView? = null

    /**
     * Only stops the timer and keeps the instance, so a later startSignUpCountdown restarts this
     * same timer instead of building a new one.
     */
    private fun cancelSignUpCountdown() {
        countDownTimer?.cancel()
    }

    override fun onDestroy() {
        // Stops the countdown so onTick no longer calls refreshBuyBtnStr after the fragment is
        // destroyed.
        cancelSignUpCountdown()
        RefreshEvent.instance.deleteObserver(this)
        super.onDestroy()
    }

    private fun showEmptyView(isShow: Boolean) {

    }

    private var countDownTimer: SignUpCountDown? = null
    /**
     * Either restarts the existing timer or creates one that runs until signup ends; when the bean
     * is not counting down, the button is refreshed once instead.
     */
    private fun startSignUpCountdown(bean: ConsultOfflineDetailBean) {
        if (bean.isCountdown()) { // 倒计时
            // A restarted timer keeps the duration it was created with; the new bean's times are
            // not read in this branch.
            countDownTimer?.let {
                it.cancel()
                it.start()
            } ?: kotlin.run {
                // 距离报名结束时间
                val diffCurTime =
                    bean.signTime.toLong() - bean.systemDate.toLong() - bean.getPasstime()
                // diffCurTime is the signup end minus the server time minus getPasstime(), and
                // CountDownTimer reads it as milliseconds. For example, a gap of 5,400,000 between
                // signTime and systemDate, minus a passtime of 1,800,000, gives 3,600,000. At a
                // 60,000 ms interval, that refreshes the button about once a minute for an hour.
                countDownTimer = SignUpCountDown(
                    diffCurTime,
                    60000L
                )
                countDownTimer?.start()
            }

        } else {
            // Without a countdown, the button text and enabled state are set once from the bean.
            refreshBuyBtnStr()
        }

    }

    /**
     * 详情更新UI
     *
     * @param mLectureAppDetailBean
     */
    private fun updateDetailUi(mLectureAppDetailBean: ConsultOfflineDetailBean) {
        // Stored first so that refreshBuyBtnStr, reached from startSignUpCountdown, reads this
        // bean rather than the previous one.
        mConsultOfflineDetailBean = mLectureAppDetailBean
        showEmptyView(false)

        if (mConsultOfflineDetailBean != null) {
            // 预览
            isPreview?.let {
                // Preview hides the bottom bar entirely; otherwise the bar is shown and its click
                // handlers are bound for this bean.
                if (it) {
                    setViewGone(offline_bottom_layout)
                } else {
                    offline_bottom_layout.setVisible(true)
                    initBottomView(mLectureAppDetailBean)
                }
            } ?: kotlin.run {
                offline_bottom_layout.setVisible(true)
                initBottomView(mLectureAppDetailBean)
            }

            // Runs after initBottomView, so the bottom bar is visible and bound before
            // refreshBuyBtnStr sets the buy button's text.
            startSignUpCountdown(mLectureAppDetailBean)

            createBriefAndUpdate(mLectureAppDetailBean)

            // Runs on every bean that arrives, whether it comes from the first load or a refresh.
            activeDegreeLogic(mLectureAppDetailBean)
        }
    }

    /**
     * Combined height of list items 0 and 1, the cover image and the brief title. 0 means not
     * measured yet, so the scroll listener measures it on the next scroll.
     */
    var offsetHeight = 0


    /**
     * Only customises the empty-state text; stateViewHolder uses it for the main detail request.
     */
    protected open val stateViewBean: StateViewBean by lazy {
        StateViewBean(emptyTipStrId = R.string.market_offline_error_message_str)
    }


    /**
     * Assigned in initTitle; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var tv_actionbar_back: ImageView

    /**
     * createBriefAndUpdate clears and refills mDatas, so after a load, positions 0 and 1 hold the
     * cover ImageBean and the BriefTitleBean.
     */
    protected val adapter: BaseAdapter<HolderBean> by lazy {
        BaseAdapter<HolderBean>(
            null,
            null,
            ViewHolderHelper(qzdContext),
            arrayOf("market")
        )
    }
    /**
     * Attached to content_layout when first accessed, which needs the fragment view to exist; here
     * it is used for the activation request from the membership dialog.
     */
    private val stateViewPopup: StateViewPopup by lazy {
        StateViewPopup(requireContext(), true).apply {
            inject(content_layout)
            withStateViewBean(
                StateViewBean()
            )
        }
    }

    /**
     * Provides the isLoggedIn and isSuperAdmin checks for onBeforeCreate, onResume and the admin
     * check in judgeLoginLogic.
     */
    private val loginHelper by lazy {
        IQzdLoginHelperProvider.getLoginHelperProvider()
    }

    override fun initListener() {
        super.initListener()

        // Fades the action bar title and its white background in as the list scrolls past the
        // header items.
        offline_rv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Skipped until the image_load_finish_action event arrives, so item heights are
                // measured only after the images have loaded.
                if (isLoadFinishData) {
                    if (offsetHeight == 0) {
                        // Measured once and cached; if the result is 0, it is tried again on the
                        // next scroll event.
                        offsetHeight = offline_rv?.layoutManager?.getItemHeight(1)!! +
                                offline_rv?.layoutManager?.getItemHeight(0)!!
                    }
                    if (offsetHeight > 0) {
                        // Lists too short to scroll in either direction leave the bar unchanged.
                        if (recyclerView != null && (recyclerView.canScrollVertically(1) || recyclerView.canScrollVertically(
                                -1
                            ))
                        ) {

                            // Scroll offset divided by header height, capped at 1. With
                            // offsetHeight 600, an offset of 300 gives 0.5 and an offset of 900
                            // gives 1, fully opaque.
                            var alpha = recyclerView.computeVerticalScrollOffset().toFloat() / offsetHeight
                            if (alpha >= 1) {
                                alpha = 1f
                            }
                            tv_actionbar_title.alpha = alpha
                            // The same alpha is applied to the white container background, so the
                            // title and the bar appear together.
                            if (rl_actionbar_container != null)
                                rl_actionbar_container.setBackgroundColor(
                                    DensityUtils.withAlpha(
                                        resources.getColor(
                                            R.color.common_white
                                        ), alpha
                                    )
                                )

                        }
                    }
                }
            }
        })


        // 监听列表项事件
        getFragmentViewModel(this, SimpleViewModel::class.java).eventLiveData
            .observe(this, android.arch.lifecycle.Observer<Event<Any>> {
                LoggerUtil.logger.log("consults", "it->>${it?.action}")
                it?.apply {
                    // Actions are matched by the exact strings the view holders send; the
                    // click_state action is received but does nothing.
                    when (action) {
                        "BriefCommonTitleViewHolder_click_state" -> {
                        }

                        "image_load_finish_action" -> {
                            // Enables header measuring and fading in the scroll listener.
                            isLoadFinishData = true

                        }
                        "PurchaseQuantiyViewHolder_count_change" -> {
                            (data as PurchaseQuantityBean).let {
                                // Kept for building order items; pQNumber must parse as an Int, or
                                // toInt throws NumberFormatException.
                                purchaseCounts = it.pQNumber.toInt()
                                LoggerUtil.logger.log("consult", "number->$purchaseCounts")
                            }
                        }

                    }
                }
            })
    }

    private var isLoadFinishData = false

    /**
     * Latest detail from the presenter; while it is null, refreshBuyBtnStr and the purchase
     * resumed after organisation creation do nothing.
     */
    private var mConsultOfflineDetailBean: ConsultOfflineDetailBean? = null

    /**
     * Items are added in a fixed order: cover, brief title, quantity picker, teachers, content
     * images. The scroll listener depends on the first two.
     */
    private fun createBriefAndUpdate(bean: ConsultOfflineDetailBean) {
        tv_actionbar_title.text = bean.title
        adapter.mDatas.clear()
        ImageBean().apply {
            setImageWith(DensityUtils.getScreenWidth(requireActivity()))

            // An empty cover URL falls back to the default header drawable.
            if (bean.coverImage.isEmpty())
                setDefaultResId(R.drawable.market_offline_head_default)
            else
                setImageUrl(bean.coverImage)

        }.also {
            adapter.mDatas.add(it)
        }



        BriefTitleBean().apply {
            setBriefTitle(bean.title)
            setCourseType(bean.productTypeName)
            setShowPrice(bean.getShowPrice())
            setCourseTypeColor(requireActivity().resources.getColor(R.color.common_444c83))
            setBriefState(
                requireActivity().resources.getString(
                    R.string.market_offline_detail_state_str,
                    if (bean.trainTime != null && bean.trainTime.isNotEmpty()) {
                        // trainTime is shown as a Chinese date when present and as -- otherwise;
                        // an empty signUpQty is shown as 0.
                        DateUtils2.formatDateChinese(
                            bean.trainTime.toLong()
                        )
                    } else {
                        "--"
                    },
                    if (bean.signUpQty.isNotEmpty() && bean.signUpQty.isNotEmpty()) bean.signUpQty else "0"
                )
            )
        }.also {
            adapter.mDatas.add(it)
        }

        // A fresh PurchaseQuantityBean is added on each rebuild, but purchaseCounts is not reset
        // here and keeps the last reported count.
        adapter.mDatas.add(PurchaseQuantityBean())



        // Teacher and content-image sections are added only when their lists are non-null; an
        // empty list still adds an empty container.
        bean.teacherList?.let {
            TeacherContainerBean().apply {
                containers.addAll(it)
            }.also { teacherContainer ->
                adapter.mDatas.add(teacherContainer)
            }
        }

        bean.contentImgs?.let { imgList ->
            ImageContainerBean().apply {
                // map is used only to fill containers; its result is discarded.
                imgList.map {
                    ImageBean().apply {
                        setImageUrl(it)
                    }.also {
                        containers.add(it)
                    }
                }
            }.also {
                adapter.mDatas.add(it)
            }
        }
        // Full refresh, because the whole list was replaced.
        adapter.notifyDataSetChanged()
    }


    /**
     * Holds whether the user was logged out at the last check; onResume compares it with the
     * current state to detect a login or logout.
     */
    private var isOrderConfirmBtn = true

    /**
     * 创建or申请认证的标识
     */
    private var isNeedToLogin = false

    /**
     * Quantity put into order items; starts at 1 and changes only through the quantity picker
     * event.
     */
    private var purchaseCounts = 1

    private fun initBottomView(bean: ConsultOfflineDetailBean) {

        // If the fragment has no view yet, no bottom bar handlers are bound.
        view?.let {
            handleBottomLayout(it, bean, View.OnClickListener { v ->
                when (v.id) {

                    R.id.market_to_buy_btn -> {
                        // Marks a purchase as pending so that onActivityResult can resume the
                        // order-confirm step after organisation creation.
                        isNeedToLogin = true
                        judgeLoginLogic(toOrderConfirm, bean)
                    }

                    R.id.user_consult_tv -> {
                        // The JSON string only gates the call; customer service is opened with
                        // null, and the string is not passed on.
                        JsonUtils.toJson(bean)?.let {
                            QiyuKFProviderService.getInstance().openService(requireActivity(), null)
                        }
                    }
                }
            })
        }

    }


    override fun initData() {
        super.initData()
        getOfflineNetData()
    }

    /**
     * Nothing is requested when productId is null; otherwise stateViewHolder is handed to the
     * presenter along with the request.
     */
    private fun getOfflineNetData() {
        productId?.let {
            presenter.showDetail(stateViewHolder, it, isPreview)
        }
    }

    /**
     * Created on first access and attached to content_layout with an offset of twice the action
     * bar height; its retry repeats getOfflineNetData.
     */
    private val stateViewHolder by lazy {
        StateViewHolder(
            requireActivity(),
            object : StateViewHolder.IOnRetryListener {
                override fun onRetry() {
                    getOfflineNetData()
                }
            }
        ).apply {
            inject(
                content_layout, resources.getDimension(R.dimen.common_actionbar_height) * 2f
            )
            withStateViewBean(stateViewBean)
        }
    }


    private fun initTitle(rootView: View) {
        // Starts invisible so the scroll listener can fade it in.
        tv_actionbar_title.alpha = 0f
        tv_actionbar_title.setTextColor(resources.getColor(R.color.common_222))
        tv_actionbar_back = rootView.findViewById<View>(R.id.tv_actionbar_back) as ImageView
        tv_actionbar_back.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // Back closes the whole host activity, not just this fragment.
                requireActivity().finish()
            }
        })

    }

    /**
     * Both presenter callbacks rebuild the whole page in the same way.
     */
    override fun refreshConsultOfflineDetailInfo(mLectureAppDetailBean: ConsultOfflineDetailBean) {
        this.updateDetailUi(mLectureAppDetailBean)
    }

    override fun refreshActiveDegree(mLectureAppDetailBean: ConsultOfflineDetailBean) {
        this.updateDetailUi(mLectureAppDetailBean)
    }

    override fun onBeforeCreate(saveInstanceState: Bundle?) {
        super.onBeforeCreate(saveInstanceState)
        // 判断是否登录,并监听
        isOrderConfirmBtn = !loginHelper.isLoggedIn()

        // Fills the @Autowired fields productId and isPreview from the routing arguments.
        ARouter.getInstance().inject(this)
        requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    override fun onResume() {
        super.onResume()
        // 登录状态变化后刷新
        if (isOrderConfirmBtn != !loginHelper.isLoggedIn()) {
            // The login state has changed since the last check, so the detail is requested again.
            getOfflineNetData()
            // A newly logged-in user who is not a super admin is offered organisation creation; in
            // every other case, any pending purchase is dropped.
            if (loginHelper.isLoggedIn() && !loginHelper.isSuperAdmin()) {
                showCreateOrgDialog()
            } else {
                isNeedToLogin = false
            }
            // Records the new state so the same change is handled only once.
            isOrderConfirmBtn = !loginHelper.isLoggedIn()
        }
    }


    val noLoginParamsMap by lazy {
        hashMapOf<String, Any?>().apply {

        }
    }


    /**
     * 报名倒计时，每次计时刷新购买按钮
     */
    inner class SignUpCountDown(millisInFuture: Long, countDownInterval: Long) :
        CountDownTimer(millisInFuture, countDownInterval) {

        /**
         * Cancels and refreshes the button once more, so its final state reflects the end of
         * signup.
         */
        override fun onFinish() {
            cancel()
            refreshBuyBtnStr()
        }

        override fun onTick(millisUntilFinished: Long) {
            LoggerUtil.logger.log("consult", "SignUpCountDown")
            // Called about once per interval, so here about once a minute.
            refreshBuyBtnStr()
        }

    }

    /**
     * Public so the timer can call it; does nothing while there is no view or no bean.
     */
    fun refreshBuyBtnStr() {
        if (toBuyBtnView == null) {
            view?.let {
                toBuyBtnView = it.findViewById(R.id.market_to_buy_btn)
            }
        }
        toBuyBtnView?.let { view ->
            mConsultOfflineDetailBean?.let { bean ->
                view.text = bean.getBottomBtnStr(requireActivity())
                view.isEnabled = bean.isBuyBtnEnable()

                // Once the bean disables buying, the countdown is stopped so no further ticks
                // arrive.
                if (!bean.isBuyBtnEnable()) {
                    countDownTimer?.cancel()
                }
            }
        }


    }

    /**
     * 会员激活及到期提示
     * @param bean
     */
    private val activeDegreeLogic = { bean: ConsultOfflineDetailBean ->
        if (bean.degreeFlag == 1) { // 需激活会员

            // Only members who need activation and are not yet active (activeFlag other than 1)
            // see this dialog; confirming sends the activation request, with stateViewPopup
            // showing its state.
            if (bean.activeFlag != 1) {
                TipDialogs.showCommonTipV1(
                    requireActivity(),
                    "",
                    requireActivity().resources.getString(R.string.market_active_dialog_content_str),
                    requireActivity().resources.getColor(R.color.common_999),
                    requireActivity().resources.getString(R.string.market_active_dialog_cancel_btn_str),
                    requireActivity().resources.getColor(R.color.common_3e59cc),
                    requireActivity().resources.getString(R.string.market_active_dialog_ok_btn_str),
                    object : DialogCallbacks.ConfirmCallback {
                        override fun onConfirm(confirm: Boolean) {
                            if (confirm) presenter.showDetailError(stateViewPopup, bean.lectureId, bean.productId)
                        }
                    }
                )
            }

        } else if (bean.degreeFlag == 2) {
            // 提示用户会员到期
            TipDialogs.showCommonTipV1(
                requireActivity(),
                "",
                requireActivity().resources.getString(R.string.market_active_out_time_dialog_content_str),
                null,
                null,
                requireActivity().resources.getColor(R.color.common_3e59cc),
                requireActivity().resources.getString(R.string.market_purchase_dialog_ok_btn_str),
                null
            )
            // Cleared on the bean right after the dialog is shown, so a later pass over the same
            // bean object skips the expiry notice.
            bean.degreeFlag = 0
        }

    }


    /**
     *
     * @param listener  点立即报名时回调
     */
    private fun judgeLoginLogic(
        listener: (mLectureAppDetailBean: ConsultOfflineDetailBean) -> Unit,
        bean: ConsultOfflineDetailBean
    ) {
        // 是否登录
        if (!IBaseHelperProvide.getInstance().isLoggedIn()) {
            // 未登录
            ARouter.getInstance()
                .build("/market/OrderConfirmActivity")
                .withString(
                    "json",
                    JsonUtils.toJson(arrayListOf(OrderConfirmDataHelper.buildFromConsultOffline(bean, purchaseCounts)))
                )
                .let {
                    // For a logged-out user, an order-confirm route is handed to
                    // LoginHelper.login. The route carries a one-item JSON list built from the
                    // bean and purchaseCounts.
                    LoginHelper.login(requireActivity(), false, it)
                }

        } else {
            // Logged-in super admins proceed at once, so the pending flag is cleared; other
            // logged-in users are offered organisation creation.
            if (loginHelper.isSuperAdmin()) {
                isNeedToLogin = false
                listener(bean)
            } else {
                // 提示认证机构
                showCreateOrgDialog()
            }

        }
    }

    /**
     * Confirming opens the guide screen with request code 4097, which onActivityResult handles;
     * cancelling drops any pending purchase.
     */
    private fun showCreateOrgDialog() {
        TipDialogs.showCommonTipV1(
            requireActivity(),
            "",
            requireActivity().resources.getString(R.string.market_create_company_str),
            requireActivity().resources.getColor(R.color.common_999),
            requireActivity().resources.getString(R.string.market_dialog_cancel_btn_str),
            requireActivity().resources.getColor(R.color.common_3e59cc),
            requireActivity().resources.getString(R.string.market_dialog_ok_btn_str),
            object : DialogCallbacks.ConfirmCallback {
                override fun onConfirm(confirm: Boolean) {
                    if (confirm) {
                        QzdRouterHelper.openGuideAppraiseInfo(requireActivity(), 4097)
                    } else {
                        isNeedToLogin = false
                    }
                }

            }
        )
    }

    /**
     * Reads purchaseCounts when invoked, so the most recently picked count is used.
     */
    private val toOrderConfirm = { bean: ConsultOfflineDetailBean ->
        LoggerUtil.logger.log("consult", "toOrderConfirm")
        QzdRouterHelper.openOrderConfirmWithBeans(
            requireActivity(),
            arrayListOf(OrderConfirmDataHelper.buildFromConsultOffline(bean, purchaseCounts))
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only the organisation guide result (4097) with isCreate true acts here. It refetches
        // and, if a purchase was pending, continues to order confirm with the bean held at that
        // moment.
        if (requestCode == 4097) {
            data?.let {
                if (it.getBooleanExtra("isCreate", false)) {
                    getOfflineNetData()
                    if (isNeedToLogin) {

                        mConsultOfflineDetailBean?.let { bean ->
                            toOrderConfirm(bean)
                        }
                        isNeedToLogin = false
                    }
                }
            }
        }


    }


    override fun onInit() {
        super.onInit()
        // Builds the presenter with this fragment as its view and a new data source.
        ConsultOfflinePresenterImpl(this, ConsultOfflineDataSourceImpl())
    }


    override fun initView(rootView: View) {
        super.initView(rootView)
        // Paired with deleteObserver in onDestroy.
        RefreshEvent.instance.addObserver(this)

        offline_rv.bind2VLayoutAdapter(adapter)

        initTitle(rootView)
    }


    /**
     * Any RefreshEvent notification requests the detail again; other Observables are ignored.
     */
    override fun update(o: Observable?, arg: Any?) {
        if (o is RefreshEvent) {
            getOfflineNetData()
        }
    }


}
