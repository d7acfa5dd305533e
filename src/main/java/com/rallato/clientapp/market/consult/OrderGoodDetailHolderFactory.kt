/*
 * Singleton creator that builds an OrderGoodDetailHolder from the parent and the Int layout, and
 * OrderConfirmIpGoodDetailMetaData uses it as its creator.
 */
package com.rallato.clientapp.market.consult

import android.view.ViewGroup
import com.rallato.clientapp.market.order.holder.OrderGoodDetailHolder

/**
 * 订单商品详情的 Factory
 */
object OrderGoodDetailHolderFactory : (ViewGroup, Int) -> OrderGoodDetailHolder by {
    parent, layoutRes ->
    OrderGoodDetailHolder(parent, layoutRes)
}
