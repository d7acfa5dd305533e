/*
 * Shows an order's status text and order number in a detail header, colouring the status from the
 * bean's colour resource. initView binds the views and records the status view's original colours.
 * update restores those colours when an item has no colour of its own.
 */
package com.rallato.clientapp.market.order.holder

import android.content.res.ColorStateList
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import com.rallato.clientapp.market.R
import com.rallato.clientapp.market.order.bean.OrderDetailOrderStatusBean
import com.gardelia.hcanyz.qzdlibrary.base.holder.BaseViewHolder

class OrderDetailOrderStatusHolder constructor(parent: ViewGroup, layoutId: Int = R.layout.holder_order_detail_order_status_layout) :
        BaseViewHolder<OrderDetailOrderStatusBean>(parent, layoutId) {


    @BindView(com.rallato.clientapp.R.layout.holder_company_label_bg_text)
    lateinit var orderStatusTv: TextView
    @BindView(com.rallato.clientapp.R.layout.holder_company_info_target_info)
    lateinit var orderNumberTv: TextView

    private var defaultStatusColors: ColorStateList? = null


    override fun update(data: OrderDetailOrderStatusBean, payloads: MutableList<Any>) {
        super.update(data, payloads)
        // Offline orders use the order_number_case format and all others use order_number_str.
        // Either way the order number fills the format's argument.
        if(data.isOfflineFlag){
            var format = mContext.resources.getString(R.string.order_number_case)
            format = String.format(format,data.orderNumber)
            orderNumberTv.text = format
        }else{
            var format = mContext.resources.getString(R.string.order_number_str)
            format = String.format(format,data.orderNumber)
            orderNumberTv.text = format
        }
        orderStatusTv.text = data.orderStatusStr
        // A resColor of 0 means no colour, so the text goes back to the layout's default colour.
        if (data.resColor != 0) {
            orderStatusTv.setTextColor(mContext.resources.getColor(data.resColor))
        } else {
            defaultStatusColors?.let { orderStatusTv.setTextColor(it) }
        }
    }

    override fun initView(rootView: View) {
        super.initView(rootView)
        ButterKnife.bind(this, rootView)
        // This is read once, right after binding and before any update changes the colour, so it
        // holds the layout's own colour for later items.
        defaultStatusColors = orderStatusTv.textColors
    }
}
