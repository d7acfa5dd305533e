/*
 * Shows the details of one order. The injected orderId drives a presenter request, and the
 * returned OrderDetailVO is flattened into one list of mixed holder beans that a single
 * BaseAdapter renders in recycler_view. A bottom bar holding pay_btn is shown or hidden by order
 * status. Pressing pay either has the presenter validate the order and then opens the pay page, or
 * opens the consult home. All row building writes into the adapter's shared mDatas list:
 * buildItemList clears it, setStatusAndBottomView and addPriceItems append to it, and one
 * notifyDataSetChanged at the end shows the result.
 */
package com.rallato.clientapp.market.order.detail

import android.arch.lifecycle.Observer
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.support.v4.content.LocalBroadcastManager
import android.view.View

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.launcher.ARouter
import com.rallato.clientapp.common.common.QzdRouterHelper
import com.rallato.clientapp.common.common.registerReceiver
import com.rallato.clientapp.common.widget.simple.SimpleSpaceHolder
import com.rallato.clientapp.common.widget.stateview.StateViewBean
import com.rallato.clientapp.common.widget.stateview.StateViewHolder
import com.rallato.clientapp.common.widget.stateview.StateViewPopup
import com.rallato.clientapp.market.OrderCommonUtils
import com.rallato.clientapp.market.R
import com.rallato.clientapp.market.detail.mapper.AttachmentMapper
import com.rallato.clientapp.market.order.bean.OrderConfirmPriceHolderBean
import com.rallato.clientapp.market.order.bean.OrderConsultDetailBean
import com.rallato.clientapp.market.order.bean.OrderDetailOrderStatusBean
import com.rallato.clientapp.market.order.bean.OrderDetailSortTargetBean
import com.rallato.clientapp.market.order.bean.OrderDetailSubSortTargetBean
import com.rallato.clientapp.market.order.bean.OrderDetailVO
import com.rallato.clientapp.market.order.bean.OrderPayDetailHolderBean
import com.rallato.clientapp.market.order.bean.OrderSelectBean
import com.rallato.clientapp.market.order.bean.OrderTextBean
import com.rallato.clientapp.market.order.bean.ServiceHolderBean
import com.rallato.clientapp.market.order.qiyu.OrderQiyuAttendMessage
import com.rallato.clientapp.qiyukf.IQiyuKFProvider
import com.rallato.clientapp.qiyukf.QiyuKFProviderService
import com.rallato.clientapp.vendor.TemplateTitleView
import com.rallato.clientapp.vendor.dialog.DialogCallbacks
import com.rallato.clientapp.vendor.utils.DateUtils2
import com.rallato.clientapp.vendor.utils.StringUtils
import com.rallato.clientapp.vendor.utils.orDefault
import com.rallato.clientapp.vendor.utils.resolveString
import com.rallato.clientapp.widget.dialog.TipDialogs
import com.rallato.newlogin.api.IQzdLoginHelperProvider
import com.gardelia.hcanyz.qzdlibrary.base.fragment.BaseMVPFragment
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderBean
import com.gardelia.hcanyz.qzdlibrary.base.holder.ViewHolderHelper
import com.gardelia.hcanyz.qzdlibrary.base.recyclerview.BaseAdapter
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.SimpleViewModel
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.getFragmentViewModel
import com.gardelia.hcanyz.qzdlibrary.helper.viewhelper.bind2VLayoutAdapter
import kotlinx.android.synthetic.main.fragment_order_detail.*

import java.util.ArrayList

/**
 * 订单详情
 * order-detail
 */
class OrderDetailFragment : BaseMVPFragment<OrderDetailPresenter>(), OrderDetailContract.View {

    /**
     * Injection has to run here, before initData reads orderId. Without it orderId stays null and
     * no detail request is ever sent.
     */
    override fun onBeforeCreate(savedInstanceState: Bundle?) {
        super.onBeforeCreate(savedInstanceState)
        ARouter.getInstance().inject(this)
    }

    /**
     * Filled by the ARouter injector from the "orderId" fragment argument. When it is null,
     * initData skips the request entirely.
     */
    @JvmField
    @Autowired
    var orderId: String? = null

    private val qiyuServiceApi: IQiyuKFProvider by lazy { QiyuKFProviderService.getInstance() }
    /**
     * Null until getOrderInfoSuccess runs, so pay clicks made before the first load do nothing
     * because of the ?.run guard.
     */
    private var orderDetailVO: OrderDetailVO? = null //订单详情
    /**
     * Built on the first online-service click and reused afterwards, so it reflects orderDetailVO
     * as it was at that first click.
     */
    private var qiyuAttendMessage: OrderQiyuAttendMessage? = null

    /**
     * Popup state view laid over recycler_view and passed to the validate request. Being lazy, it
     * is created on its first use in the pay click, when the view already exists.
     */
    private val stateViewPopHolder: StateViewPopup by lazy {
        StateViewPopup(requireContext(), true).apply {
            inject(recycler_view)
            withStateViewBean(StateViewBean())
        }
    }

    /**
     * Full-page state holder over order_detail_lly, used for the detail request. Its retry
     * callback reruns initData, so a failed load can be retried from the same id.
     */
    private val stateViewHolder: StateViewHolder by lazy {
        StateViewHolder(requireActivity(), object : StateViewHolder.IOnRetryListener {
            override fun onRetry() {
                initData()
            }
        }).apply {
            inject(order_detail_lly)
            withStateViewBean(StateViewBean(justFirstShowLoadingState = true))
        }
    }

    /**
     * The only adapter of the page. Its mDatas list is mutated in place by buildItemList,
     * setStatusAndBottomView and addPriceItems.
     */
    private val titleAdapter: BaseAdapter<HolderBean> by lazy {
        BaseAdapter<HolderBean>(viewHolderHelper = ViewHolderHelper(qzdContext), groups = arrayOf("market"))
    }

    /**
     * Only set to true, in buildItemList. Nothing in this class sets these two back to false, so
     * an earlier true survives a reload; setBottomViewIsShow reads both.
     */
    private var isMCOrder: Boolean = false
    private var isMCServiceOrder: Boolean = false

    /**
     * Set by the pay broadcast receiver, then consumed and cleared in onResume.
     */
    private var needRefreshData = false

    override fun initData() {
        super.initData()
        // No request is made when orderId is null; inside run, this is the id string.
        orderId?.run {
            presenter.reqOrderDetailInfo(stateViewHolder, this)
        }
    }

    override fun initListener() {
        super.initListener()
        pay_btn.setOnClickListener { view ->
            orderDetailVO?.run {
                // Statuses 1 and 9 both go through server validation first. Any other status that
                // left the bar visible opens the consult home with the order number.
                if (orderStatus == 1 || orderStatus == 9) {
                    //校验订单是否可以支付
                    val orderNumberList = ArrayList<String>()
                    // The validate call takes a list, here with a single order number.
                    // getValidateOrderSuccess builds its own list again instead of reusing this
                    // one.
                    orderNumberList.add(orderNumber)
                    presenter.reqValidateOrder(stateViewPopHolder, orderNumberList)
                } else {
                    //支付完成后跳到度友资质页
                    context?.let {
                        QzdRouterHelper.openDegreeConsultHome(it, orderCode = orderNumber)
                    }

                }
            }
        }
        //在线沟通
        getFragmentViewModel(this, SimpleViewModel::class.java).eventLiveData.observe(this, Observer {
            // Events come from a SimpleViewModel scoped to this fragment. Only the
            // "CommonServiceHolder_online_click" action is handled; any other action is ignored.
            if (it != null) {
                when (it.action) {
                    "CommonServiceHolder_online_click" -> {
                        if (qiyuAttendMessage == null) {
                            // 构建 七鱼参数
                            qiyuAttendMessage = AttachmentMapper.orderToAttendMessage(context, orderDetailVO)
                        }

                        // If the mapper returned null, nothing opens, and the next click tries the
                        // mapping again.
                        qiyuAttendMessage?.let { message ->
                            context?.let {
                                qiyuServiceApi.openService(it, message)
                            }
                        }
                    }
                }
            }
        })
    }

    override fun onInit() {
        // Creates the presenter with this view and a new data source; the instance is not stored
        // in a field of this class.
        OrderDetailPresenterImpl(this, OrderDetailDataSourceImpl())
    }

    override fun createViewByLayoutId(): Int {
        return R.layout.fragment_order_detail
    }

    override fun onResume() {
        super.onResume()
        // Reloads once per pay broadcast, then clears the flag so later resumes do not reload
        // again.
        if (needRefreshData) {
            initData()
            needRefreshData = false
        }
    }

    /**
     * Runs after reqValidateOrder succeeds. It reads orderNumber and amountMoney from the current
     * orderDetailVO, which may differ from the one clicked if a reload replaced it in between.
     */
    override fun getValidateOrderSuccess(str: String) {
        orderDetailVO?.run {
            val orderNumberList = ArrayList<String>()
            orderNumberList.add(orderNumber)
            //订单可支付，进入选择支付方式页面
            activity?.let {
                QzdRouterHelper.openPayHome(it, orderNumberList, this.amountMoney, true)
            }
        }
    }

    /**
     * 构建总数据 这儿最好抽出一个 adapter
     */
    private fun buildItemList(orderDetailVO: OrderDetailVO) {

        // This is the adapter's live data. Clearing it first keeps a reload from duplicating rows;
        // nothing is redrawn until notifyDataSetChanged at the end.
        val list = titleAdapter.mDatas
        list.clear()
        // An amount equal to 0.0 shows the free label after the total prefix; any other amount is
        // formatted into common_total_price_str. Both texts pass the same 0..3 range and
        // common_222 color to StringUtils.colorRange.
        total_price_tv.text = if (orderDetailVO.amountMoney.toDouble() == 0.0) StringUtils.colorRange(context, "合计： " + resources.getString(R.string.free_str), 0, 3, R.color.common_222) else StringUtils.colorRange(context, String.format(resources.getString(R.string.common_total_price_str), orderDetailVO.amountMoney), 0, 3, R.color.common_222)


        // 判断是否包含零售订单，有则设定。非零售订单 订单子列表不展示 品类信息
        for (services in orderDetailVO.serviceBranches) {
            // isMCOrder becomes true if any branch has a code that isServiceProductCode accepts.
            // The loop stops at the first match.
            if (OrderCommonUtils.isServiceProductCode(services.productTypeCode)) {
                isMCOrder = true
                break
            }
        }
        for (services in orderDetailVO.serviceBranches) {
            // isMCServiceOrder needs a branch whose productTypeCode is exactly "3000003".
            if (services.productTypeCode == "3000003") {
                //是零售订单，判断boolean值
                isMCServiceOrder = true
                break
            }
        }
        //设置状态
        setStatusAndBottomView(orderDetailVO)

        // The status row was appended above by setStatusAndBottomView, so it is the first row.
        // That call must come after the two flag loops because setBottomViewIsShow reads both
        // flags. Each branch then adds a header, a 1-unit divider, optional sub-headers and item
        // rows.
        for (services in orderDetailVO.serviceBranches) {
            val title = OrderDetailSortTargetBean()
            title.orderNumber = orderDetailVO.orderNumber
            title.personalType = orderDetailVO.isPersonalType
            // A progress display is requested only when the order status is 3.
            title.showProgress = orderDetailVO.orderStatus == 3
            title.productTypeCode = services.productTypeCode
            title.productTypeName = services.productTypeName
            title.number = services.itemNumber
            title.price = services.amountMoney
            title.imageResId = OrderCommonUtils.getProductIconRes(services.productTypeCode)
            // Any priceType of 3 or more marks the branch as paid with a first money.
            title.projectFirstMoney = services.priceType >= 3
            title.viewAmountMoney = services.viewAmountMoney
            list.add(title)
            list.add(SimpleSpaceHolder.SimpleSpaceBean(R.dimen.common_1, R.color.common_f5f5f5))
            // Branches with a service code get no per-spu sub-header, but their items are still
            // processed and added below.
            val needAddSub = !OrderCommonUtils.isServiceProductCode(services.productTypeCode)
            for (spu in services.spuList) {
                if (needAddSub) {
                    val subTitle = OrderDetailSubSortTargetBean()
                    subTitle.logoUrl = spu.image
                    subTitle.number = spu.number
                    subTitle.productName = spu.productName
                    subTitle.productTypeCode = spu.productTypeCode
                    list.add(subTitle)
                }
                for (orderConsultDetailBean in spu.orderItems) {
                    // These writes mutate the response beans that are later added as rows, so
                    // every item shows its spu's companyName.
                    orderConsultDetailBean.companyName = spu.companyName
                    //订单未确定具体价格
                    orderConsultDetailBean.isConfirm = false
                    //处理增值服务价格
                    if (spu.productTypeCode == "1000004") {
                        // For "1000004" spus, price rows go straight into the list here, once per
                        // item, and the item beans themselves are not added. For example, two
                        // items with priceType 3 give four OrderSelectBean rows and no item rows.
                        addPriceItems(orderConsultDetailBean)
                    }

                }
                if (spu.productTypeCode != "1000004") {
                    list.addAll(spu.orderItems)
                }
            }

            // != compares beans by equals. The two spacers go only between branches, never after
            // the last one.
            if (orderDetailVO.serviceBranches.last() != services) {
                list.add(SimpleSpaceHolder.SimpleSpaceBean(R.dimen.common_24, R.color.white))
                list.add(SimpleSpaceHolder.SimpleSpaceBean(R.dimen.common_16, R.color.common_activity_bg))
            }
        }

        //添加小计
        list.add(SimpleSpaceHolder.SimpleSpaceBean(R.dimen.common_24, R.color.white))
        // Subtotal row, built from viewAmountMoney after orDefault.
        list.add(OrderConfirmPriceHolderBean(orderDetailVO.viewAmountMoney.orDefault(), false, true))
        list.add(SimpleSpaceHolder.SimpleSpaceBean(R.dimen.common_16, R.color.white))

        //支付信息
        val holderBean = OrderPayDetailHolderBean()
        holderBean.companyName = orderDetailVO.companyName

        // With no contact, the row shows order_temp_null_str as the payer.
        holderBean.payUser = orderDetailVO.contact.orDefault(resources.getString(R.string.order_temp_null_str))
        holderBean.payType = getPayTypeName(orderDetailVO.payType)
        // Both times fall back to the same placeholder string when formatDateTimeOrDefault cannot
        // produce a date.
        holderBean.payTime = DateUtils2.formatDateTimeOrDefault(orderDetailVO.payTime, resources.getString(R.string.order_temp_null_str))
        holderBean.orderTime = DateUtils2.formatDateTimeOrDefault(orderDetailVO.orderTime, resources.getString(R.string.order_temp_null_str))
        holderBean.leaveMessage = orderDetailVO.remark
        list.add(holderBean)


        val inviteName = OrderTextBean()
        inviteName.title = getString(R.string.invite_name_colon)
        // Blank or null values show the placeholder; the !! only runs after the isBlankOrNull
        // check has passed.
        inviteName.content = if (StringUtils.isBlankOrNull(orderDetailVO.invitationName)) resources.getString(R.string.order_temp_null_str) else orderDetailVO.invitationName!!
        inviteName.remark = getString(R.string.invite_phone_colon)
        inviteName.subtitle = if (StringUtils.isBlankOrNull(orderDetailVO.invitationCode)) resources.getString(R.string.order_temp_null_str) else orderDetailVO.invitationCode!!
        list.add(inviteName)

        // 添加合同信息
        if (!StringUtils.isEmptyList(orderDetailVO.contractInfo)) {
            // Contract beans from the response are appended as rows unchanged.
            list.addAll(orderDetailVO.contractInfo!!)
        }

        //分割线
        list.add(SimpleSpaceHolder.SimpleSpaceBean(R.dimen.common_16, R.color.common_f5f5f5))
        //底部
        if (isMCOrder) {
            // Orders flagged isMCOrder get the service row without the phone option.
            list.add(ServiceHolderBean(showPhoneService = false))
        } else {
            list.add(ServiceHolderBean())
        }
        //分割线
        list.add(SimpleSpaceHolder.SimpleSpaceBean(R.dimen.common_16, R.color.common_f5f5f5))

        // A single refresh, after the whole list has been rebuilt.
        titleAdapter.notifyDataSetChanged()
    }

    /**
     * Stored before building so that later pay clicks and the service mapping use this response.
     */
    override fun getOrderInfoSuccess(bean: OrderDetailVO) {
        orderDetailVO = bean
        buildItemList(bean)
    }

    override fun getValidateOrderError(errorCode: Int, message: String) {
        activity?.run {
            // The order list is told to change on every validation error, before any dialog is
            // shown.
            LocalBroadcastManager.getInstance(this).sendBroadcast(Intent("MYORDERLISTFRAGMENT_VIEW_CHANGE"))
        }
        when (errorCode) {
            // Only these codes show a dialog, which closes the page on confirm; any other code
            // only sends the broadcast.
            302, 303, 304, 305, 307, 308, 309 -> {
                showConfirmDialog(message)
            }
        }
    }

    override fun initView(rootView: View) {
        super.initView(rootView)
        rootView.findViewById<TemplateTitleView>(R.id.common_title_view).setTitleText(resources.getString(R.string.order_detail_str))
        recycler_view.bind2VLayoutAdapter(titleAdapter)
        // The receiver only sets the flag. The actual reload waits until onResume, so it happens
        // when the user returns to this page.
        registerReceiver(IntentFilter("market_click_for_pay")) { context, intent ->
            needRefreshData = true
        }
    }

    /**
     * Appends price rows for one item to the adapter list while buildItemList runs. The first row
     * uses the money label for priceType 1 or 2 and the first-money label otherwise, and its value
     * is currencySymbol, a space, then price.
     */
    private fun addPriceItems(orderConsultDetailBean: OrderConsultDetailBean) {
        val list = titleAdapter.mDatas
        val bean1 = OrderSelectBean()
        bean1.code = if (orderConsultDetailBean.priceType == 2||orderConsultDetailBean.priceType == 1) getString(R.string.money) else getString(R.string.order_first_money)
        bean1.name = orderConsultDetailBean.currencySymbol + " " + orderConsultDetailBean.price.orDefault("")
        bean1.isSelected = true
        list.add(bean1)

        // Extra rows by priceType: 3 adds the end price; 4 adds the end proportion as a percent; 5
        // adds the interim price and the end proportion; 6 adds the interim and end prices; 7 adds
        // both proportions. Any other type adds nothing more. For priceType 7 with endProportion
        // 30 and endProportion2 20, the row reads 30%+20%.
        when (orderConsultDetailBean.priceType) {
            3 -> {
                list.add(OrderSelectBean().apply {
                    this.code = getString(R.string.order_last_money)
                    this.name = orderConsultDetailBean.currencySymbol + " " + orderConsultDetailBean.endPrice.orDefault("")
                    this.isSelected = true
                })
            }
            4 -> {
                //按比例进行定金结算
                list.add(OrderSelectBean().apply {
                    this.code = getString(R.string.order_last_money)
                    this.name = orderConsultDetailBean.endProportion.orDefault("") + "%"
                    this.isSelected = true
                })
            }
            5 -> {
                //金额进行定金结算
                list.add(OrderSelectBean().apply {
                    this.code = getString(R.string.order_interim_money)
                    this.name = orderConsultDetailBean.currencySymbol + " " + orderConsultDetailBean.interimPrice.orDefault("")
                    this.isSelected = true
                })
                list.add(OrderSelectBean().apply {
                    this.code = getString(R.string.order_last_money)
                    this.name = orderConsultDetailBean.endProportion.orDefault("") + "%"
                    this.isSelected = true
                })
            }
            6 -> {
                //分期付款
                list.add(OrderSelectBean().apply {
                    this.code = getString(R.string.order_interim_money)
                    this.name = orderConsultDetailBean.currencySymbol + " " + orderConsultDetailBean.interimPrice.orDefault("")
                    this.isSelected = true
                })
                list.add(OrderSelectBean().apply {
                    this.code = getString(R.string.order_last_money)
                    this.name = orderConsultDetailBean.currencySymbol + " " + orderConsultDetailBean.endPrice.orDefault("")
                    this.isSelected = true
                })
            }
            7 -> {
                //分期付款
                list.add(OrderSelectBean().apply {
                    this.code = getString(R.string.order_last_money)
                    this.name = orderConsultDetailBean.endProportion.orDefault("") + "%+" + orderConsultDetailBean.endProportion2.orDefault("") + "%"
                    this.isSelected = true
                })
            }
        }
    }

    /**
     * 设置订单状态
     */
    private fun setStatusAndBottomView(orderDetailVO: OrderDetailVO) {

        val orderDetailOrderStatusBean = OrderDetailOrderStatusBean()

        orderDetailOrderStatusBean.isOfflineFlag = orderDetailVO.offlineFlag
        orderDetailOrderStatusBean.orderNumber = orderDetailVO.orderNumber

        // Width and text are reset to their defaults on every build, so a reload after a 200-wide
        // state (statuses 1 with payType 4, or 9) goes back to 180.
        val params = pay_btn.layoutParams
        params.width = resources.getDimensionPixelSize(R.dimen.common_180)
        pay_btn.layoutParams = params
        pay_btn.text = resources.getString(R.string.market_order_detail_degree_str)
        // A status not listed here leaves orderStatusStr unset, and the bar keeps whatever
        // visibility it had before.
        when (orderDetailVO.orderStatus) {
            1 -> {
                //待支付（订单创建后未支付订单）
                bottom_rly.visibility = View.VISIBLE
                orderDetailOrderStatusBean.orderStatusStr = resources.getString(R.string.order_status_need_pay)
                // Widens the button to common_200 and shows the change-pay-type text instead of
                // the pay text.
                if (orderDetailVO.payType == 4) { //线下转账
                    params.width = resources.getDimensionPixelSize(R.dimen.common_200)
                    pay_btn.layoutParams = params
                    pay_btn.text = resolveString(context, R.string.order_change_pay_type_str)
                } else {
                    pay_btn.text = resolveString(context, R.string.market_order_state_pay)
                }

            }
            // Statuses 2, 3 and 7 leave the bar's visibility to setBottomViewIsShow.
            2 -> {
                //待确认（已支付，订单未签回）
                setBottomViewIsShow(orderDetailVO.identifier)
                orderDetailOrderStatusBean.orderStatusStr = resources.getString(R.string.order_status_need_confirm)
            }
            3 -> {
                //进行中 （订单已确认，未完成）
                setBottomViewIsShow(orderDetailVO.identifier)
                orderDetailOrderStatusBean.orderStatusStr = resources.getString(R.string.order_status_on_way)
            }
            4 -> {
                //已取消 （订单的取消状态）
                bottom_rly.visibility = View.GONE
                orderDetailOrderStatusBean.orderStatusStr = resources.getString(R.string.order_status_cancel)
            }
            5 -> {
                bottom_rly.visibility = View.GONE
                orderDetailOrderStatusBean.orderStatusStr = resources.getString(R.string.order_status_xse)
            }
            6 -> {
                //已删除
                bottom_rly.visibility = View.GONE
                orderDetailOrderStatusBean.orderStatusStr = resources.getString(R.string.order_status_deleted)
            }
            7 -> {
                //成交完成 （订单处于完成状态）
                setBottomViewIsShow(orderDetailVO.identifier)
                orderDetailOrderStatusBean.orderStatusStr = resources.getString(R.string.order_status_done)
            }
            8 -> {
                //订单售罄
                bottom_rly.visibility = View.GONE
                orderDetailOrderStatusBean.orderStatusStr = resources.getString(R.string.order_status_sellout)
            }
            10 -> {
                //已预付定金 （订单处于支付定金）
                bottom_rly.visibility = View.GONE
                orderDetailOrderStatusBean.orderStatusStr = resources.getString(R.string.order_status_first_money)
            }
            9 -> {
                //待审核
                bottom_rly.visibility = View.VISIBLE
                orderDetailOrderStatusBean.orderStatusStr = resources.getString(R.string.order_status_audit)
                params.width = resources.getDimensionPixelSize(R.dimen.common_200)
                pay_btn.layoutParams = params
                pay_btn.text = resolveString(context, R.string.order_change_pay_type_str)

            }
        }
        // 判断是否是线下订单状态，如果是线下订单，隐藏底部栏
        if (orderDetailOrderStatusBean.isOfflineFlag) {// 隐藏底部栏
            // offlineFlag overrides any visibility set in the when above.
            bottom_rly.visibility = View.GONE
        }

        // Added right after list.clear and before the branch rows, so the status row is always at
        // the top.
        titleAdapter.mDatas.add(orderDetailOrderStatusBean)
    }


    /**
     * Pay types 1 to 4 map to named labels; any other value shows the placeholder string.
     */
    private fun getPayTypeName(payType: Int): String {
        return when (payType) {
            1 -> resolveString(context, R.string.order_pay_type_we_chat)
            2 -> resolveString(context, R.string.order_pay_type_ali_pay)
            3 -> resolveString(context, R.string.order_pay_type_bank)
            4 -> resolveString(context, R.string.order_pay_type_transfer)
            else -> resolveString(context, R.string.order_temp_null_str)
        }
    }

    private fun setBottomViewIsShow(identifier: String?) {
        // The bar shows only when isMCOrder is true, isMCServiceOrder is false, and the logged-in
        // identifier equals the order's identifier. A null identifier matches only when
        // getIdentifier also returns null.
        bottom_rly.visibility = if(isMCOrder && !isMCServiceOrder && IQzdLoginHelperProvider.getLoginHelperProvider().getIdentifier() == identifier){
            View.VISIBLE
        }else{
            View.GONE
        }
    }

    private fun showConfirmDialog(content: String) {
        // No title is given, and only the confirm button text is set.
        TipDialogs.showCommonTipV1(activity, null, content, resources.getColor(R.color.color_3e59cc), null, null, getString(R.string.common_confirm), object : DialogCallbacks.ConfirmCallback {
            override fun onConfirm(isOkBtn: Boolean) {
                // Only the OK result finishes the host activity; any other callback leaves the
                // page open.
                if (isOkBtn) {
                    //dialog 点击确定后关闭当前页面
                    activity?.run {
                        this.finish()
                    }
                }
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
