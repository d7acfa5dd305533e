/*
 * Confirms an order. readArguments fills orderItems from a parcelable list or a JSON list, and
 * initData sends them to the presenter for a server check. onVerifyGoodsSuccess replaces
 * orderItems with the checked lines and rebuilds the adapter's rows by product type. Submitting
 * sends the current orderItems with the remark, the invitation fields, the login's company id and
 * isClearCart. On success the pay home opens for the new order number and the activity finishes.
 * Because orderItems is shared between these steps, what gets submitted after verification is the
 * server's list.
 */
package com.rallato.clientapp.market.order.confirm

import android.os.Parcelable
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.gson.reflect.TypeToken
import com.rallato.clientapp.common.common.QzdRouterHelper
import com.rallato.clientapp.common.widget.simple.SimpleSpaceHolder
import com.rallato.clientapp.common.widget.stateview.StateViewBean
import com.rallato.clientapp.common.widget.stateview.StateViewPopup
import com.rallato.clientapp.market.R
import com.rallato.clientapp.market.order.bean.OrderConfirmPriceHolderBean
import com.rallato.clientapp.market.order.bean.OrderConfirmTargetBean
import com.rallato.clientapp.market.order.bean.OrderConsultDetailBean
import com.rallato.clientapp.market.order.bean.OrderLibHolderBean
import com.rallato.clientapp.market.order.bean.VerifyOrderGoodsVO
import com.rallato.clientapp.vendor.TemplateTitleView
import com.rallato.clientapp.vendor.utils.JsonUtils
import com.rallato.newlogin.api.IQzdLoginHelperProvider
import com.gardelia.hcanyz.qzdlibrary.base.fragment.BaseMVPFragment
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderBean
import com.gardelia.hcanyz.qzdlibrary.base.holder.ViewHolderHelper
import com.gardelia.hcanyz.qzdlibrary.base.recyclerview.BaseAdapter
import com.gardelia.hcanyz.qzdlibrary.helper.viewhelper.bind2VLayoutAdapter
import kotlinx.android.synthetic.main.fragment_order_confirm.*
import java.math.BigDecimal

/**
 * 确认订单: the goods chosen in the cart ("goodsBeans") or on a product page ("jsonBean" / "json",
 * a JSON list of order lines) are checked by the server first and shown grouped by product type
 * with a subtotal each; submitting creates the order and opens the pay home with it.
 */
@Route(path = "/market/OrderConfirmFragment")
class OrderConfirmFragment : BaseMVPFragment<OrderConfirmPresenter>(), OrderConfirmView {

    /**
     * Holds the lines from the arguments until verification, and the server's checked lines after
     * it.
     */
    private val orderItems = ArrayList<OrderConsultDetailBean>()
    private var isClearCart = false

    private val adapter: BaseAdapter<HolderBean> by lazy {
        BaseAdapter<HolderBean>(null, null, ViewHolderHelper(qzdContext), arrayOf("market"))
    }

    private val stateViewPopup: StateViewPopup by lazy {
        StateViewPopup(requireContext(), true).apply {
            inject(recycler_view)
            withStateViewBean(StateViewBean())
        }
    }

    override fun createViewByLayoutId(): Int = R.layout.fragment_order_confirm

    override fun onInit() {
        OrderConfirmPresenterImpl(this, OrderConfirmDataSourceImpl())
        readArguments()
    }

    private fun readArguments() {
        val args = arguments ?: return
        isClearCart = args.getBoolean("isClearCart", false)
        // When "goodsBeans" is present the JSON keys are ignored, even if the list is empty. Among
        // the JSON keys, "jsonBean" is tried before "json". Entries that are not
        // OrderConsultDetailBean are dropped by filterIsInstance.
        val parcels = args.getParcelableArrayList<Parcelable>("goodsBeans")
        if (parcels != null) {
            parcels.filterIsInstance<OrderConsultDetailBean>().forEach { orderItems.add(it) }
        } else {
            val json = args.getString("jsonBean") ?: args.getString("json")
            if (!json.isNullOrEmpty()) {
                val type = object : TypeToken<List<OrderConsultDetailBean>>() {}.type
                // If the JSON is missing or parses to null, orderItems stays empty and the submit
                // click does nothing.
                JsonUtils.fromJsonByType<List<OrderConsultDetailBean>>(json, type)?.let { orderItems.addAll(it) }
            }
        }
    }

    override fun initView(rootView: View) {
        super.initView(rootView)
        rootView.findViewById<TemplateTitleView>(R.id.common_title_view).setTitleText(resources.getString(R.string.order_confirm_title_str))
        recycler_view.bind2VLayoutAdapter(adapter)
    }

    override fun initListener() {
        super.initListener()
        submit_btn.setOnClickListener {
            if (orderItems.isEmpty()) {
                return@setOnClickListener
            }
            presenter.submitOrder(
                stateViewPopup,
                IQzdLoginHelperProvider.getLoginHelperProvider().getLoginInfo()?.companyId ?: "",
                remark_et.text.toString().trim(),
                orderItems,
                invitation_code_et.text.toString().trim(),
                invitation_name_et.text.toString().trim(),
                isClearCart
            )
        }
    }

    override fun initData() {
        super.initData()
        // A new ArrayList<Parcelable> is built from orderItems because verifyGoods takes that
        // type.
        presenter.verifyGoods(stateViewPopup, ArrayList<Parcelable>(orderItems))
    }

    /** Shows the checked lines grouped by product type; a refusal or price change is told first. */
    override fun onVerifyGoodsSuccess(bean: VerifyOrderGoodsVO) {
        // The toast shows only when the status is not 0 and a message exists. Either way, the
        // lines shown afterwards are the server's.
        if (bean.status != 0 && !bean.message.isNullOrEmpty()) {
            showToast(bean.message!!)
        }
        orderItems.clear()
        orderItems.addAll(bean.orderItems)
        val list = adapter.mDatas
        list.clear()
        // groupBy keeps each product type in the order it first appears, and lines with a null
        // code share one group keyed "". lines[0] exists because groupBy makes no empty group.
        // Each group adds a title row, its lines marked as confirm rows, a subtotal row and a
        // spacer.
        orderItems.groupBy { it.productTypeCode.orEmpty() }.forEach { (_, lines) ->
            val first = lines[0]
            list.add(OrderConfirmTargetBean(first.getShowTitleName(), first.getShowTitleCode()))
            lines.forEach {
                it.isConfirm = true
                list.add(it)
            }
            // The subtotal is the sum of unitPrice × number, with a null price counted as 0. For
            // example, lines of 12.5 × 2 and 3 × 1 give 28.0, shown as "28.00".
            val subtotal = lines.fold(BigDecimal.ZERO) { sum, line ->
                sum.add(BigDecimal(line.unitPrice ?: "0").multiply(BigDecimal(line.number)))
            }
            list.add(OrderConfirmPriceHolderBean(subtotal.setScale(2).toPlainString(), true))
            list.add(SimpleSpaceHolder.SimpleSpaceBean(R.dimen.common_16, R.color.common_activity_bg))
        }
        adapter.notifyDataSetChanged()
        // The total shown is the server's price, not the sum of the subtotals; a null price shows
        // "0".
        total_price_tv.text = String.format(resources.getString(R.string.pay_home_total_price_str), bean.price ?: "0")
        // The button is disabled when the server returns no lines.
        submit_btn.isEnabled = orderItems.isNotEmpty()
    }

    /** The order exists now: pay it. */
    override fun onSubmitOrderSuccess(bean: OrderLibHolderBean) {
        // If the fragment has no activity, neither the pay home nor finish runs.
        activity?.let {
            QzdRouterHelper.openPayHome(it, arrayListOf(bean.orderNumber), bean.amountMoney, false)
            it.finish()
        }
    }

    override fun onSubmitOrderFailed(code: Int, message: String) {
        showToast(message)
    }
}
