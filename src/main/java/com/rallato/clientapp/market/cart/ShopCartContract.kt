package com.rallato.clientapp.market.cart

import com.rallato.clientapp.market.cart.bean.NewGoodsDetailBean
import com.gardelia.hcanyz.qzdlibrary.mvp.MessageView
import com.gardelia.hcanyz.qzdlibrary.mvp.PresenterOwner

/**
 * The shopping cart screen: the presenter loads the cart (showEmptyState), removes goods
 * (showRemovedIds) and changes a count (showStatusMessage); the view gets the results.
 */
interface ShopCartContract {

    interface View : PresenterOwner<Presenter>, MessageView {
        fun refreshShopCart(beans: List<NewGoodsDetailBean>)

        fun deleteCartSuccess(ids: List<String>)

        fun changeNumSuccess(bean: String)
    }

    interface Presenter : CartView
}
