/*
 * Pairs StripeViewHolder.IStripeData items with the common_stripe_viewholder_layout_im layout and
 * a StripeViewHolder factory, and exposes this as a callable object.
 */
package com.rallato.clientapp.im

import com.rallato.clientapp.common.widget.itemview.StripeViewHolder
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

/**
 * 条纹分隔项的holder元数据，第二个构造参数使用默认值
 */
object StripeHolderSpec : () -> HolderMetaData<StripeViewHolder.IStripeData, StripeViewHolder> {
    /**
     * The data class given here is the IStripeData interface itself, and layoutId is passed as a
     * named argument after parent.
     */
    override fun invoke(): HolderMetaData<StripeViewHolder.IStripeData, StripeViewHolder> =
        HolderMetaData(StripeViewHolder.IStripeData::class.java, R.layout.common_stripe_viewholder_layout_im, { parent, layoutId ->
            StripeViewHolder(parent, layoutId = layoutId)
        }, "im")
}
