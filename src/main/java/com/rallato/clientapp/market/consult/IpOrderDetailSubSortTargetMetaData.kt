/*
 * Supplies HolderMetaData that pairs OrderDetailSubSortTargetBean with
 * holder_ip_order_detail_sub_sort_target_layout and IpOrderDetailSubSortTargetCreator under the
 * market group.
 */
package com.rallato.clientapp.market.consult

import com.rallato.clientapp.market.R
import com.rallato.clientapp.market.order.bean.OrderDetailSubSortTargetBean
import com.rallato.clientapp.market.order.holder.OrderDetailSubSortTargetHolder
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

object IpOrderDetailSubSortTargetMetaData : () -> HolderMetaData<OrderDetailSubSortTargetBean, OrderDetailSubSortTargetHolder> by {
    /**
     * The arguments are positional, in this order: bean class, layout, creator, then market as the
     * group.
     */
    HolderMetaData(
        OrderDetailSubSortTargetBean::class.java,
            R.layout.holder_ip_order_detail_sub_sort_target_layout,
        IpOrderDetailSubSortTargetCreator,
        "market"
    )
}
