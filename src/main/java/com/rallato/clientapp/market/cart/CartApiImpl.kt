/*
 * Implements CartApi by posting to the cart endpoints through ApiClient's service, then converting
 * each response with ApiClient.convert into the given bean class. The query sends an empty map
 * through postJson; removal and number changes build their JSON body by hand.
 */
package com.rallato.clientapp.market.cart

import com.google.gson.Gson
import com.rallato.clientapp.common.common.api.bean.StringBean
import com.rallato.clientapp.common.common.ApiClient
import com.rallato.clientapp.market.cart.bean.NewGoodsDetailBean
import com.gardelia.hcanyz.qzdlibrary.mvp.BaseView
import io.reactivex.Observable
import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * Description: Api接口的具体实现类
 */
class CartApiImpl : BaseView(), CartApi {

    override fun queryCart(): Observable<NewGoodsDetailBean.NewGoodsDetailBeanWrapBean> = ApiClient.convert(ApiClient.getService().postJson("/qzd-bff-app/cart/queryAll", LinkedHashMap<String, Any>()), NewGoodsDetailBean.NewGoodsDetailBeanWrapBean::class.java)

    override fun removeCartItems(ids: MutableList<String>): Observable<StringBean> {
        val map = LinkedHashMap<String, Any>().apply { put("cartIds", ids) }
        val json = Gson().toJson(map)
        // The body is sent as UTF-8 JSON.
        val body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json)
        val service = ApiClient.getService()
        return ApiClient.convert(service.postBody("/qzd-bff-app/cart/remove", body), StringBean::class.java)
    }

    override fun changeCartNumber(cartId: String, needAddNum: Int): Observable<StringBean> {
        // LinkedHashMap keeps insertion order, so changeCartNumber("7", 2) serializes to
        // {"cartId":"7","number":2}. removeCartItems likewise sends its id list as a JSON array
        // under cartIds.
        val map = LinkedHashMap<String, Any>().apply { put("cartId", cartId); put("number", needAddNum) }
        val json = Gson().toJson(map)
        val body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json)
        val service = ApiClient.getService()
        return ApiClient.convert(service.postBody("/qzd-bff-app/cart/changeNumber", body), StringBean::class.java)
    }
}
