/*
 * Supplies HolderMetaData that pairs OrderGoodDetailHolder.BaseGoodDetailBean with
 * layout_order_confirm_ip_good_detail_item and OrderGoodDetailHolderFactory under the market
 * group.
 */
package com.rallato.clientapp.market.consult

import com.rallato.clientapp.market.R
import com.rallato.clientapp.market.order.holder.OrderGoodDetailHolder
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

object OrderConfirmIpGoodDetailMetaData : () -> HolderMetaData<OrderGoodDetailHolder.BaseGoodDetailBean, OrderGoodDetailHolder> by {
    /**
     * The bean and holder types match IpOrderGoodDetailMetaData, and only the layout and creator
     * object differ; both creators build the holder the same way.
     */
    HolderMetaData(
        OrderGoodDetailHolder.BaseGoodDetailBean::class.java,
            R.layout.layout_order_confirm_ip_good_detail_item,
        OrderGoodDetailHolderFactory,
        "market"
    )
}
