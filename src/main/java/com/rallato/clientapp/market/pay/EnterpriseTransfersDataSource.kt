/*
 * Declares the one data call the corporate transfer page needs: order details for a string of
 * order numbers.
 */
package com.rallato.clientapp.market.pay

import com.rallato.clientapp.market.order.bean.OrderDetailVO
import com.gardelia.hcanyz.qzdlibrary.mvp.ViewMarker
import io.reactivex.Observable

/**
 * 对公转账页面 数据源
 */
interface EnterpriseTransfersDataSource : ViewMarker {

    fun getOrderDetailList(orderNumbers: String):Observable<OrderDetailVO>
}
