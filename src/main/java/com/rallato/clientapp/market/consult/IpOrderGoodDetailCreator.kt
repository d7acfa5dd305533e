/*
 * Singleton creator that builds an OrderGoodDetailHolder from the parent ViewGroup and the Int
 * layout argument.
 */
package com.rallato.clientapp.market.consult

import android.view.ViewGroup
import com.rallato.clientapp.market.order.holder.OrderGoodDetailHolder

object IpOrderGoodDetailCreator : (ViewGroup, Int) -> OrderGoodDetailHolder by {
    viewGroup, layoutRes ->
    OrderGoodDetailHolder(viewGroup, layoutRes)
}
