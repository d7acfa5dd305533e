/*
 * Describes how order goods detail beans are shown: the bean class, its item layout, the "market"
 * group and a factory that builds the holder.
 */
package com.rallato.clientapp.market.consult

import com.rallato.clientapp.market.R
import com.rallato.clientapp.market.order.holder.OrderGoodDetailHolder
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

/**
 * Each call of the lambda builds a fresh HolderMetaData, and creater passes the layoutId it
 * receives straight through to the holder.
 */
internal val OrderGoodDetailHolderMeta: () -> HolderMetaData<OrderGoodDetailHolder.BaseGoodDetailBean, OrderGoodDetailHolder> = {
    HolderMetaData(
        OrderGoodDetailHolder.BaseGoodDetailBean::class.java,
        layoutId = R.layout.layout_order_good_detail_item,
        groups = *arrayOf("market"),
        creater = { parent, layoutId -> OrderGoodDetailHolder(parent, layoutId) }
    )
}
