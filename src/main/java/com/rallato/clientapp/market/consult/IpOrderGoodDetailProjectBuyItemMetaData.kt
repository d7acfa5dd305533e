/*
 * Supplies HolderMetaData that pairs OrderGoodDetailProjectBuyItemBean with
 * IpOrderGoodDetailProjectBuyItemCreator under the market group.
 */
package com.rallato.clientapp.market.consult

import com.rallato.clientapp.market.R
import com.rallato.clientapp.market.order.bean.OrderGoodDetailProjectBuyItemBean
import com.rallato.clientapp.market.order.holder.OrderGoodDetailProjectBuyItemHolder
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

object IpOrderGoodDetailProjectBuyItemMetaData : () -> HolderMetaData<OrderGoodDetailProjectBuyItemBean, OrderGoodDetailProjectBuyItemHolder> by {
    /**
     * This is the same layout that IpOrderGoodDetailMetaData passes, so editing that resource
     * changes the value supplied to both.
     */
    HolderMetaData(
        OrderGoodDetailProjectBuyItemBean::class.java,
            R.layout.layout_ip_order_good_detail_item,
        IpOrderGoodDetailProjectBuyItemCreator,
        "market"
    )
}
