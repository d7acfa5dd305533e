/*
 * Shows payment and order information for one order: company, payer, payment type, payment time,
 * order time and an optional leave message. initView binds the seven TextViews through ButterKnife
 * before update writes to them. Every text goes through getDefaultStr, which gives
 * StringUtils2.orDefault the common_temp_no_str resource as its fallback, so all fields share one
 * placeholder.
 */
package com.rallato.clientapp.market.order.holder

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import com.rallato.clientapp.market.R
import com.rallato.clientapp.market.order.bean.OrderPayDetailHolderBean
import com.rallato.clientapp.vendor.utils.StringUtils
import com.rallato.clientapp.vendor.utils.StringUtils2
import com.gardelia.hcanyz.qzdlibrary.base.holder.BaseViewHolder

/**
 * 订单信息
 */
class OrderPayDetailHolder(parent: ViewGroup, layoutId: Int) : BaseViewHolder<OrderPayDetailHolderBean>(parent, layoutId) {

    @BindView(R.id.tv_pay_detail_company_name)
    lateinit var mCompanyNameTv: TextView
    @BindView(R.id.pay_user_tv)
    lateinit var payUserTv: TextView
    @BindView(R.id.pay_type_tv)
    lateinit var payTypeTv: TextView
    @BindView(R.id.pay_time_tv)
    lateinit var payTimeTv: TextView
    @BindView(R.id.leave_message_tv)
    lateinit var leaveMessageTv: TextView
    @BindView(R.id.order_time_tv)
    lateinit var orderTimeTv: TextView
    @BindView(R.id.tv_5)
    lateinit var tv_5: TextView

    override fun update(data: OrderPayDetailHolderBean, payloads: MutableList<Any>) {
        super.update(data, payloads)
        mCompanyNameTv.text = getDefaultStr(data.companyName)
        payUserTv.text = getDefaultStr(data.payUser)
        payTypeTv.text = getDefaultStr(data.payType)
        payTimeTv.text = getDefaultStr(data.payTime)
        orderTimeTv.text = getDefaultStr(data.orderTime)
        //说明 是空的
        if (StringUtils.isBlankOrNull(data.leaveMessage)) {
            // A blank or null leaveMessage hides leaveMessageTv and tv_5 together, so the pair
            // always appears or disappears as one.
            leaveMessageTv.visibility = View.GONE
            tv_5.visibility = View.GONE
        } else {
            // Both views are made visible again here because a reused row may have hidden them for
            // an earlier item.
            leaveMessageTv.visibility = View.VISIBLE
            tv_5.visibility = View.VISIBLE
            // The text is set only in this branch, so a hidden row keeps its old text, unseen.
            leaveMessageTv.text = getDefaultStr(data.leaveMessage)
        }
    }

    override fun initView(rootView: View) {
        super.initView(rootView)
        ButterKnife.bind(this, rootView)
    }

    /**
     * Fallback shared by all fields in update. The default is read from resources on each call, so
     * it follows the current configuration's language.
     */
    private fun getDefaultStr(s: String?): String {
        return StringUtils2.orDefault(s, mContext.resources.getString(R.string.common_temp_no_str))
    }
}
