/*
 * Builds the total-price line for the order confirmation list, linked to its holder through
 * OrderConfirmPriceMetaData. stName starts as the raw price, and stHandleTitleView rewrites the
 * title text: the label is 小计 when isConfirm is set and 合计 otherwise. Progress-detail rows
 * highlight the label with highlightColor, while other rows colour the leading characters with
 * common_222 and show 免费 for a zero price.
 */
package com.rallato.clientapp.market.order.bean

import android.widget.TextView

import com.rallato.clientapp.common.common.api.bean.IApiBean
import com.rallato.clientapp.common.widget.simple.SimpleTextHolder
import com.rallato.clientapp.market.R
import com.rallato.clientapp.market.consult.OrderConfirmPriceMetaData
import com.rallato.clientapp.vendor.utils.CheckUtils
import com.rallato.library.LibraryApplication
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderBean
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

class OrderConfirmPriceHolderBean(
    val price: String,
    val isConfirm: Boolean,
    val isProgressDetail: Boolean = false
) : SimpleTextHolder.ISimpleTextData, HolderBean, IApiBean {

    override val holderMetaData: HolderMetaData<*, *> = OrderConfirmPriceMetaData()

    override var stName: CharSequence = price


    override fun stHandleRightBtn(view: TextView) {
        super.stHandleRightBtn(view)
    }

    override fun stHandleTitleView(view: TextView) {
        val remake = if (isConfirm) "小计" else "合计"
        if (isProgressDetail) {
            view.text = CheckUtils.highlightColor(LibraryApplication.app, "$remake：$price", "$remake：", R.color.common_222)
        } else {
            if (price.toDouble() != 0.0) {
                view.text =
                    CheckUtils.colorRange(
                        view.context,
                        String.format(view.context.resources.getString(R.string.common_total_price_str_1), remake, price),
                        0,
                        3,
                        R.color.common_222
                    )
            } else {
                // The range 0 to 3 spans the two-character label and the full-width colon, so in
                // "合计：免费" only "合计：" takes common_222.
                view.text =
                    CheckUtils.colorRange(
                        view.context,
                        "$remake：免费",
                        0,
                        3,
                        R.color.common_222
                    )
            }
        }
    }
}
