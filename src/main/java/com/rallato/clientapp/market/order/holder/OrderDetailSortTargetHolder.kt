/*
 * Fills one product row of an order detail: icon, title, price, quantity and an optional button
 * that opens the case-progress screen. initView binds the views with ButterKnife, and update
 * writes the bound bean into them. The button listener reads mData when clicked instead of holding
 * one item, so the same listener serves every item the holder shows.
 */
package com.rallato.clientapp.market.order.holder

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import com.rallato.clientapp.common.common.QzdRouterHelper
import com.rallato.clientapp.market.OrderCommonUtils
import com.rallato.clientapp.market.R
import com.rallato.clientapp.market.order.bean.OrderDetailSortTargetBean
import com.gardelia.hcanyz.qzdlibrary.base.holder.BaseViewHolder

class OrderDetailSortTargetHolder(parent: ViewGroup, layoutId: Int) : BaseViewHolder<OrderDetailSortTargetBean>(parent, layoutId) {
    @BindView(com.rallato.clientapp.market.R.id.image_iv)
    lateinit var imageIv: ImageView
    @BindView(com.rallato.clientapp.R.layout.layout_company_empty)
    lateinit var titleTv: TextView
    /**
     * Nullable so the code can run against a layout that lacks these views, and every use of them
     * goes through a safe call.
     */
    @JvmField
    @BindView(R.layout.holder_listitem)
    var priceTv: TextView? = null
    @JvmField
    @BindView(com.rallato.clientapp.market.R.id.number_tv)
    var numTv: TextView? = null
    @JvmField
    @BindView(com.rallato.clientapp.R.layout.item_market_service_project)
    var serviceProgressBtn: TextView? = null

    override fun initListener(rootView: View) {
        super.initListener(rootView)
        serviceProgressBtn?.setOnClickListener {
            val data = mData
            // Nothing happens if the button is clicked before any item has been bound.
            if (data != null) {
                QzdRouterHelper.openOrderCaseProgress(mContext, data.productTypeCode, data.orderNumber, data.isPersonalType)
            }
        }
    }

    override fun initView(rootView: View) {
        super.initView(rootView)
        ButterKnife.bind(this, rootView)
    }

    override fun update(data: OrderDetailSortTargetBean, payloads: MutableList<Any>) {
        super.update(data, payloads)
        // A resource id of 0 means no icon, so the image view is removed from the layout instead
        // of showing a stale image.
        if (data.imageResId == 0) {
            imageIv.visibility = View.GONE
        } else {
            imageIv.visibility = View.VISIBLE
            imageIv.setImageResource(data.imageResId)
        }
        // Service product codes replace the product name with a fixed consult label.
        titleTv.text = if (OrderCommonUtils.isServiceProductCode(data.productTypeCode))
            mContext.resources.getString(R.string.manager_consult_str)
        else
            data.productTypeName
        // Null or empty amounts show "--". Otherwise a first-payment project gets its label put in
        // front, so an amount of "100" appears right after the first-money label.
        if (TextUtils.isEmpty(data.viewAmountMoney)) {
            priceTv?.text = "--"
        } else {
            priceTv?.text = if (data.isProjectFirstMoney) {
                mContext.resources.getString(R.string.order_first_money_colon) + data.viewAmountMoney
            } else {
                data.viewAmountMoney
            }
        }
        numTv?.text = String.format(mContext.resources.getString(R.string.common_number_unit_str), data.number)
        serviceProgressBtn?.visibility = if (data.isShowProgress) View.VISIBLE else View.GONE
    }
}
