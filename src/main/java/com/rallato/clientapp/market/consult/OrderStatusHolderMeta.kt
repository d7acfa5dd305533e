/*
 * Describes the order status holder for OrderDetailOrderStatusBean items in the "market" group.
 */
package com.rallato.clientapp.market.consult

import com.rallato.clientapp.market.order.bean.OrderDetailOrderStatusBean
import com.rallato.clientapp.market.order.holder.OrderDetailOrderStatusHolder
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

/**
 * No layoutId is given here, and creater ignores the one it receives, so the holder is built from
 * the parent alone.
 */
internal val OrderStatusHolderMeta: () -> HolderMetaData<OrderDetailOrderStatusBean, OrderDetailOrderStatusHolder> = {
    HolderMetaData(
        OrderDetailOrderStatusBean::class.java,
        groups = *arrayOf("market"),
        creater = { parent, _ -> OrderDetailOrderStatusHolder(parent) }
    )
}
