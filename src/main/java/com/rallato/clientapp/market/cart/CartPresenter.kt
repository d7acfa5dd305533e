/*
 * Declares the cart presenter contract, bound to a CartView, with callbacks for messages, removed
 * cart ids and the loaded goods list.
 */
package com.rallato.clientapp.market.cart

import com.rallato.clientapp.market.cart.bean.NewGoodsDetailBean
import com.gardelia.hcanyz.qzdlibrary.mvp.MessageView
import com.gardelia.hcanyz.qzdlibrary.mvp.PresenterOwner

/**
 * Description: Presenter接口类
 */
interface CartPresenter: PresenterOwner<CartView>, MessageView {
    fun showMessage(message: String)
    fun onIdsRemoved(realRemoveIds: List<String>)
    fun showCartGoods(data: MutableList<NewGoodsDetailBean>)
}
