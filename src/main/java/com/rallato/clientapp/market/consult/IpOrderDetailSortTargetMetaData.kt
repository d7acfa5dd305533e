/*
 * Supplies HolderMetaData that pairs OrderDetailSortTargetBean with
 * holder_ip_order_detail_sort_target_layout and IpOrderDetailSortTargetCreator under the market
 * group.
 */
package com.rallato.clientapp.market.consult

import com.rallato.clientapp.market.R
import com.rallato.clientapp.market.order.bean.OrderDetailSortTargetBean
import com.rallato.clientapp.market.order.holder.OrderDetailSortTargetHolder
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

object IpOrderDetailSortTargetMetaData : () -> HolderMetaData<OrderDetailSortTargetBean, OrderDetailSortTargetHolder> by {
    /**
     * OrderDetailSortTargetMetaData has the same bean and holder types and differs only in its
     * layout and creator object.
     */
    HolderMetaData(
        OrderDetailSortTargetBean::class.java,
            R.layout.holder_ip_order_detail_sort_target_layout,
        IpOrderDetailSortTargetCreator,
        "market"
    )
}
