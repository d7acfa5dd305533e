/*
 * Singleton creator that builds an OrderGoodDetailProjectBuyItemHolder, forwarding the parent
 * ViewGroup and the Int layout argument unchanged.
 */
package com.rallato.clientapp.market.consult

import android.view.ViewGroup
import com.rallato.clientapp.market.order.holder.OrderGoodDetailProjectBuyItemHolder

object IpOrderGoodDetailProjectBuyItemCreator : (ViewGroup, Int) -> OrderGoodDetailProjectBuyItemHolder by {
    viewGroup, layoutRes ->
    OrderGoodDetailProjectBuyItemHolder(viewGroup, layoutRes)
}
