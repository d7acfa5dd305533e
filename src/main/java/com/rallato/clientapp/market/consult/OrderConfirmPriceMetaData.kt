/*
 * Supplies HolderMetaData that pairs SimpleTextHolder.ISimpleTextData with
 * holder_order_confirm_price_layout and OrderConfirmPriceCreator under the market group.
 */
package com.rallato.clientapp.market.consult

import com.rallato.clientapp.common.widget.simple.SimpleTextHolder
import com.rallato.clientapp.market.R
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

object OrderConfirmPriceMetaData : () -> HolderMetaData<SimpleTextHolder.ISimpleTextData, SimpleTextHolder> by {
    /**
     * Built anew on every call, since the lambda body runs on each invocation.
     */
    HolderMetaData(
        SimpleTextHolder.ISimpleTextData::class.java,
            R.layout.holder_order_confirm_price_layout,
        OrderConfirmPriceCreator,
        "market"
    )
}
