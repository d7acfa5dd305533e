/*
 * Builds the two order confirmation requests as JSON bodies and posts them through ApiClient's
 * shared service. Each Observable that comes back is converted into the matching wrapper bean. The
 * checking call sends the item list as the whole body. The submit call wraps its arguments in a
 * map together with fixed channel and intention values.
 */
package com.rallato.clientapp.market.order.confirm

import android.os.Parcelable
import com.rallato.clientapp.common.common.ApiClient
import com.rallato.clientapp.market.order.bean.OrderConsultDetailBean
import com.rallato.clientapp.market.order.bean.OrderLibHolderBean.OrderLibHolderBeanWrapperBean
import com.rallato.clientapp.market.order.bean.VerifyOrderGoodsVO.VerifyOrderGoodsVOWrapperBean
import com.rallato.clientapp.vendor.utils.JsonUtils
import com.gardelia.hcanyz.qzdlibrary.mvp.BaseView
import io.reactivex.Observable
import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * 确认订单 DataSource
 *
 */
class OrderConfirmDataSourceImpl : BaseView(), OrderConfirmDataSource {

    /**
     * No HTTP call starts here: ApiClient.convert returns an Observable, and the presenter
     * subscribes to it.
     */
    override fun verifyGoods(orderItems: List<Parcelable>): Observable<VerifyOrderGoodsVOWrapperBean> {
        // The JSON body is a bare array of the items, with no wrapping object.
        val param = JsonUtils.toJson(orderItems)
        // Both methods send the same JSON media type with a UTF-8 charset.
        val body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), param)
        // convert parses the response into the class given here, so changing the type means
        // changing this argument as well.
        return ApiClient.convert(
            ApiClient.getService().postBody("/qzd-bff-app/order/validateProduct", body),
            VerifyOrderGoodsVOWrapperBean::class.java
        )
    }

    /**
     * Every argument goes into the body unchanged. The server sees empty strings as they are, not
     * as missing fields.
     */
    override fun submitOrder(
        orderCompanyId: String,
        remark: String,
        orderItems: List<OrderConsultDetailBean>,
        invitationCode: String,
        invitationName: String,
        clearCart: Boolean
    ): Observable<OrderLibHolderBeanWrapperBean> {
        // The map's keys are the JSON field names the server receives, so renaming a key changes
        // the request.
        val param = HashMap<String, Any?>()
        param["orderCompanyId"] = orderCompanyId
        // These two fields are fixed constants and do not come from the caller.
        param["orderChannel"] = 1
        param["remark"] = remark
        param["orderItems"] = orderItems
        param["purchaseIintention"] = "yes"
        param["invitationCode"] = invitationCode
        param["invitationName"] = invitationName
        // The server field name differs from the parameter name, so it is set explicitly.
        param["isClearCart"] = clearCart

        // The whole map is serialized, including the OrderConsultDetailBean list nested under
        // orderItems.
        val body =
            RequestBody.create(MediaType.parse("application/json;charset=utf-8"), JsonUtils.toJson(param))
        // The submit result is parsed as OrderLibHolderBeanWrapperBean, and the presenter reads
        // its data field.
        return ApiClient.convert(
            ApiClient.getService().postBody("/qzd-bff-app/order/submitOrder", body),
            OrderLibHolderBeanWrapperBean::class.java
        )
    }


}
