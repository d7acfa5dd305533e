/*
 * Singleton creator that builds a SimpleTextHolder from the parent and the Int layout argument,
 * always passing false as the third argument.
 */
package com.rallato.clientapp.market.consult

import android.view.ViewGroup
import com.rallato.clientapp.common.widget.simple.SimpleTextHolder

object OrderConfirmPriceCreator : (ViewGroup, Int) -> SimpleTextHolder by {
    viewGroup, layoutRes ->
    SimpleTextHolder(viewGroup, layoutRes, false)
}
