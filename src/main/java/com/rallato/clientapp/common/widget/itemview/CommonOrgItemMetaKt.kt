/*
 * Defines three lazily built holder descriptors that bind IStripeData items to StripeViewHolder.
 * They differ in the integer given to HolderMetaData and in whether the factory forwards its
 * second argument as the layout id.
 */
package com.rallato.clientapp.common.widget.itemview

import com.rallato.clientapp.common.R
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

/**
 * Passes 0 and a factory that ignores its second argument, so the holder keeps its default
 * layoutId.
 */
val commonOrgItemMetaData: HolderMetaData<StripeViewHolder.IStripeData, StripeViewHolder> by lazy {
    HolderMetaData(
        StripeViewHolder.IStripeData::class.java,
        0,
        { parent, _ ->
            StripeViewHolder(parent)
        }
    )
}


/**
 * Whatever value HolderMetaData supplies as the factory's second argument becomes layoutId.
 */
val commonOrgItemMetaLeft30CompanyData: HolderMetaData<StripeViewHolder.IStripeData, StripeViewHolder> by lazy {
    HolderMetaData(
        StripeViewHolder.IStripeData::class.java,
        R.layout.common_stripe_viewholder_layout_left_30_company,
        { parent, pos ->
            StripeViewHolder(parent, layoutId = pos)
        }
    )
}


val commonOrgItemMetaLeft30Data: HolderMetaData<StripeViewHolder.IStripeData, StripeViewHolder> by lazy {
    HolderMetaData(
        StripeViewHolder.IStripeData::class.java,
        R.layout.common_stripe_viewholder_layout_left_30,
        { parent, pos ->
            StripeViewHolder(parent, layoutId = pos)
        }
    )
}
