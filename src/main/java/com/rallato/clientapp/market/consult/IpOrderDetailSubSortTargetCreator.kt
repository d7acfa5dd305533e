/*
 * Singleton creator that builds an OrderDetailSubSortTargetHolder, passing the parent ViewGroup
 * and the Int layout argument straight to its constructor.
 */
package com.rallato.clientapp.market.consult

import android.view.ViewGroup
import com.rallato.clientapp.market.order.holder.OrderDetailSubSortTargetHolder

object IpOrderDetailSubSortTargetCreator : (ViewGroup, Int) -> OrderDetailSubSortTargetHolder by {
    viewGroup, layoutRes ->
    OrderDetailSubSortTargetHolder(viewGroup, layoutRes)
}
