/*
 * Declares the two network calls the order detail screen needs: fetch one order's detail by
 * number, and validate a list of order numbers.
 */
package com.rallato.clientapp.market.order.detail

import com.rallato.clientapp.common.common.api.bean.StringBean
import com.rallato.clientapp.market.order.bean.OrderDetailVO
import com.gardelia.hcanyz.qzdlibrary.mvp.ViewMarker
import io.reactivex.Observable

interface OrderDetailDataSource :ViewMarker{
    fun fetchOrderDetail(orderNumber: String):Observable<OrderDetailVO.OrderDetailVOWrapperBean>
    fun validateOrders(orderNumbers:List<String>):Observable<StringBean>
}
