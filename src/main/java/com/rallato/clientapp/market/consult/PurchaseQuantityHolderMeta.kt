/*
 * Pairs purchase quantity data with its holder, its layout and the "market" group.
 */
package com.rallato.clientapp.market.consult

import com.rallato.clientapp.market.R
import com.rallato.clientapp.market.consult.common.holder.PurchaseQuantiyViewHolder
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

/**
 * Keyed on the IPurchaseQuantiyData interface rather than a concrete bean; creater discards its
 * layoutId argument and builds the holder from parent only.
 */
internal val PurchaseQuantityHolderMeta: () -> HolderMetaData<PurchaseQuantiyViewHolder.IPurchaseQuantiyData, PurchaseQuantiyViewHolder> = {
    HolderMetaData(
        PurchaseQuantiyViewHolder.IPurchaseQuantiyData::class.java,
        layoutId = R.layout.viewholder_purchase_quantity_layout,
        groups = *arrayOf("market"),
        creater = { parent, _ -> PurchaseQuantiyViewHolder(parent) }
    )
}
