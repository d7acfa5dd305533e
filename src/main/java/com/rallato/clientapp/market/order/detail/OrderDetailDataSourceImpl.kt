/*
 * Implements the order detail calls over the shared API service. fetchOrderDetail sends a GET with
 * orderNumber as its only parameter, validateOrders posts a JSON body, and both map the response
 * onto a bean class through convertTo.
 */
package com.rallato.clientapp.market.order.detail

import com.google.gson.Gson
import com.rallato.clientapp.common.common.api.bean.StringBean
import com.rallato.clientapp.common.common.net.api as apiService
import com.rallato.clientapp.common.common.net.toBean as convertTo
import com.rallato.clientapp.market.order.bean.OrderDetailVO
import com.gardelia.hcanyz.qzdlibrary.mvp.BaseView
import io.reactivex.Observable
import okhttp3.MediaType
import okhttp3.RequestBody

class OrderDetailDataSourceImpl : BaseView(), OrderDetailDataSource {

    override fun fetchOrderDetail(orderNumber: String): Observable<OrderDetailVO.OrderDetailVOWrapperBean> {
        return apiService().get("/qzd-bff-app/order/getOrderDetail", hashMapOf("orderNumber" to orderNumber)).convertTo(OrderDetailVO.OrderDetailVOWrapperBean::class.java)
    }

    override fun validateOrders(orderNumbers: List<String>): Observable<StringBean> {
        // the order numbers are posted as a JSON array
        val body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), Gson().toJson(orderNumbers))
        return apiService().postBody("/qzd-bff-app/order/validateOrder", body).convertTo(StringBean::class.java)
    }

}
