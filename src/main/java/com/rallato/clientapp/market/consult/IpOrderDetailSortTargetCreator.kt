/*
 * Singleton creator that builds an OrderDetailSortTargetHolder, passing the parent ViewGroup and
 * the Int layout argument straight through.
 */
package com.rallato.clientapp.market.consult

import android.view.ViewGroup
import com.rallato.clientapp.market.order.holder.OrderDetailSortTargetHolder

object IpOrderDetailSortTargetCreator : (ViewGroup, Int) -> OrderDetailSortTargetHolder by {
    viewGroup, layoutRes ->
    OrderDetailSortTargetHolder(viewGroup, layoutRes)
}
