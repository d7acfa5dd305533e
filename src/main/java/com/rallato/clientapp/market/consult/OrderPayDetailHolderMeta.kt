/*
 * Links the pay detail bean class to its holder, its layout resource and the "market" group
 * through one HolderMetaData.
 */
package com.rallato.clientapp.market.consult

import com.rallato.clientapp.market.R
import com.rallato.clientapp.market.order.bean.OrderPayDetailHolderBean
import com.rallato.clientapp.market.order.holder.OrderPayDetailHolder
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

/**
 * Each call builds a new HolderMetaData, and creater hands the layoutId it receives on to
 * OrderPayDetailHolder.
 */
internal val OrderPayDetailHolderMeta: () -> HolderMetaData<OrderPayDetailHolderBean, OrderPayDetailHolder> = {
    HolderMetaData(
        OrderPayDetailHolderBean::class.java,
        layoutId = R.layout.holder_pay_detail_layout,
        groups = *arrayOf("market"),
        creater = { parent, layoutId -> OrderPayDetailHolder(parent, layoutId) }
    )
}
