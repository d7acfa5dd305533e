/*
 * Declares the cart network calls, each returning an RxJava Observable: loading the whole cart,
 * removing items by id list, and changing the number for one cart entry.
 */
package com.rallato.clientapp.market.cart

import com.rallato.clientapp.common.common.api.bean.StringBean
import com.rallato.clientapp.market.cart.bean.NewGoodsDetailBean
import com.gardelia.hcanyz.qzdlibrary.mvp.ViewMarker
import io.reactivex.Observable

/**
 * Description: 接口类
 */
interface CartApi: ViewMarker {
    fun queryCart(): Observable<NewGoodsDetailBean.NewGoodsDetailBeanWrapBean>

    fun removeCartItems(ids: MutableList<String>): Observable<StringBean>

    fun changeCartNumber(cartId: String, needAddNum: Int): Observable<StringBean>
}
