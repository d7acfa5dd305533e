package com.rallato.clientapp.common.market

import android.content.Context
import android.text.SpannableStringBuilder
import com.alibaba.android.arouter.facade.template.IProvider

/**
 * Formats a product's price by its price type (negotiable, from a starting price, ...); served by the
 * market part under /market/PriceTypeProvide.
 */
interface IPriceTypeProvide : IProvider {
    fun getSpannableListServicePrice(
        context: Context,
        priceType: Int,
        beginPrice: String?,
        color: Int,
        size: Int,
        isService: Boolean
    ): SpannableStringBuilder
}
