/*
 * Supplies HolderMetaData that pairs SimpleTextHolder.ISimpleTextData with
 * holder_order_confirm_title_layout and OrderConfirmTitleCreator under the market group.
 */
package com.rallato.clientapp.market.consult

import com.rallato.clientapp.common.widget.simple.SimpleTextHolder
import com.rallato.clientapp.market.R
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

object OrderConfirmTitleMetaData : () -> HolderMetaData<SimpleTextHolder.ISimpleTextData, SimpleTextHolder> by {
    /**
     * OrderConfirmPriceMetaData has the same bean interface and holder type and differs only in
     * its layout and creator.
     */
    HolderMetaData(
        SimpleTextHolder.ISimpleTextData::class.java,
            R.layout.holder_order_confirm_title_layout,
        OrderConfirmTitleCreator,
        "market"
    )
}
