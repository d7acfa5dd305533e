/*
 * Declares the two network calls of order confirmation as Rx Observables: checking the chosen
 * goods, and submitting the order. A presenter subscribes to them and passes the results to the
 * view.
 */
package com.rallato.clientapp.market.order.confirm

import android.os.Parcelable
import com.rallato.clientapp.market.order.bean.OrderConsultDetailBean
import com.rallato.clientapp.market.order.bean.OrderLibHolderBean.OrderLibHolderBeanWrapperBean
import com.rallato.clientapp.market.order.bean.VerifyOrderGoodsVO.VerifyOrderGoodsVOWrapperBean
import com.gardelia.hcanyz.qzdlibrary.mvp.ViewMarker
import io.reactivex.Observable

/**
 * 确认订单 DataSource
 *
 */
interface OrderConfirmDataSource : ViewMarker {

    /**
     * The items are Parcelable so the caller can pass them straight from a Bundle or Intent.
     */
    fun verifyGoods(orderItems: List<Parcelable>): Observable<VerifyOrderGoodsVOWrapperBean>

    /**
     * The final flag tells the server whether to clear the cart after the order is placed.
     */
    fun submitOrder(
        orderCompanyId: String,
        remark: String,
        orderItems: List<OrderConsultDetailBean>,
        invitationCode: String,
        invitationName: String,
        clearCart: Boolean
    ): Observable<OrderLibHolderBeanWrapperBean>
}
