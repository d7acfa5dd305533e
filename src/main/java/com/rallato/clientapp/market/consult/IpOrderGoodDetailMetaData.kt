/*
 * Supplies HolderMetaData that pairs OrderGoodDetailHolder.BaseGoodDetailBean with
 * layout_ip_order_good_detail_item and IpOrderGoodDetailCreator under the market group.
 */
package com.rallato.clientapp.market.consult

import com.rallato.clientapp.market.R
import com.rallato.clientapp.market.order.holder.OrderGoodDetailHolder
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

object IpOrderGoodDetailMetaData : () -> HolderMetaData<OrderGoodDetailHolder.BaseGoodDetailBean, OrderGoodDetailHolder> by {
    /**
     * IpOrderGoodDetailProjectBuyItemMetaData passes this same layout resource.
     */
    HolderMetaData(
        OrderGoodDetailHolder.BaseGoodDetailBean::class.java,
            R.layout.layout_ip_order_good_detail_item,
        IpOrderGoodDetailCreator,
        "market"
    )
}
