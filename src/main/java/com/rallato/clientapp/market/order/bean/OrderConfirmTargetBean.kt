/*
 * Describes a section title row in the order confirmation list: OrderConfirmTitleMetaData links it
 * to its holder, stName carries the title text, and stHandleTitleView picks the background from
 * type.
 */
package com.rallato.clientapp.market.order.bean

import android.widget.TextView

import com.rallato.clientapp.common.common.api.bean.IApiBean
import com.rallato.clientapp.common.widget.simple.SimpleTextHolder
import com.rallato.clientapp.market.R
import com.rallato.clientapp.market.consult.OrderConfirmTitleMetaData
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderBean
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

/**
 * title is only a constructor parameter, so afterwards the text lives in stName, which is a var
 * and can be replaced.
 */
class OrderConfirmTargetBean(
    title: String,
    val type: String) : SimpleTextHolder.ISimpleTextData, HolderBean, IApiBean {

    override val holderMetaData: HolderMetaData<*, *> = OrderConfirmTitleMetaData()

    override var stName: CharSequence = title


    override fun stHandleRightBtn(view: TextView) {
        super.stHandleRightBtn(view)
    }

    /**
     * The match on type is exact and case-sensitive, so any other spelling gets the grey
     * background.
     */
    override fun stHandleTitleView(view: TextView) {
        // management consulting titles sit on a white background, all others on the light grey one
        if (type == "management_consulting") {
            view.setBackgroundColor(view.resources.getColor(R.color.color_white))
        } else {
            view.setBackgroundColor(view.resources.getColor(R.color.common_fbfbfb))
        }

    }
}
