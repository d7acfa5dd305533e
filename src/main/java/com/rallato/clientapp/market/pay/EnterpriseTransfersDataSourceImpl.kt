/*
 * Fetches order details for the corporate transfer page. It puts the order-number string into a
 * one-entry map, posts that map as JSON to the order detail endpoint, and converts the response
 * into an OrderDetailVO stream.
 */
package com.rallato.clientapp.market.pay

import com.rallato.clientapp.common.common.ApiClient
import com.rallato.clientapp.market.order.bean.OrderDetailVO
import com.gardelia.hcanyz.qzdlibrary.mvp.BaseView
import io.reactivex.Observable

/**
 * 对公转账页面 数据源
 */
class EnterpriseTransfersDataSourceImpl : BaseView(), EnterpriseTransfersDataSource {
    override fun getOrderDetailList(orderNumbers: String): Observable<OrderDetailVO> {
        val map = HashMap<String, String>()
        map["orderNumbers"] = orderNumbers
        return ApiClient.convert(ApiClient.getService().postJson("/shop-order/order/getOrderDetailList", map), OrderDetailVO::class.java)
    }

}
