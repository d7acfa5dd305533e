/*
 * Describes the service holder for ServiceHolderBean items: its layout, the "market" group and a
 * factory.
 */
package com.rallato.clientapp.market.consult

import com.rallato.clientapp.market.R
import com.rallato.clientapp.market.order.bean.ServiceHolderBean
import com.rallato.clientapp.market.order.holder.CommonServiceHolder
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

/**
 * Each call yields a new HolderMetaData, and creater forwards layoutId into CommonServiceHolder.
 */
internal val ServiceHolderMeta: () -> HolderMetaData<ServiceHolderBean, CommonServiceHolder> = {
    HolderMetaData(
        ServiceHolderBean::class.java,
        layoutId = R.layout.holder_service_layout,
        groups = *arrayOf("market"),
        creater = { parent, layoutId -> CommonServiceHolder(parent, layoutId) }
    )
}
