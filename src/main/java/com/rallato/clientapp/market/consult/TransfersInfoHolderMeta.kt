/*
 * Describes the transfer info holder for TransfersInfoHolderBean items in the "market" group.
 */
package com.rallato.clientapp.market.consult

import com.rallato.clientapp.market.pay.bean.TransfersInfoHolderBean
import com.rallato.clientapp.market.pay.holder.TransfersInfoHolder
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

/**
 * No layoutId is given, and creater ignores its second argument, so the holder is built from the
 * parent only.
 */
internal val TransfersInfoHolderMeta: () -> HolderMetaData<TransfersInfoHolderBean, TransfersInfoHolder> = {
    HolderMetaData(
        TransfersInfoHolderBean::class.java,
        groups = *arrayOf("market"),
        creater = { parent, _ -> TransfersInfoHolder(parent) }
    )
}
