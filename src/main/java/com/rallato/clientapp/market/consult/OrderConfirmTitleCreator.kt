/*
 * Singleton creator that builds a SimpleTextHolder, forwarding the parent and layout and always
 * passing false third.
 */
package com.rallato.clientapp.market.consult

import android.view.ViewGroup
import com.rallato.clientapp.common.widget.simple.SimpleTextHolder

// 提交订单的标题
object OrderConfirmTitleCreator : (ViewGroup, Int) -> SimpleTextHolder by {
    viewGroup, layoutRes ->
    SimpleTextHolder(viewGroup, layoutRes, false)
}
