package com.rallato.clientapp.market.order.confirm

import android.os.Parcelable
import com.rallato.clientapp.common.widget.stateview.StateViewApi
import com.rallato.clientapp.market.order.bean.OrderConsultDetailBean
import com.gardelia.hcanyz.qzdlibrary.mvp.Detachable
import com.gardelia.hcanyz.qzdlibrary.mvp.StateMarker

/**
 * 确认订单Presenter
 *
 */
interface OrderConfirmPresenter : Detachable, StateMarker {
    /**
     * 校验商品
     *
     * @param stateView 页面状态view
     * @param orderItems 产品数组
     */
    fun verifyGoods(stateView: StateViewApi?, orderItems: ArrayList<Parcelable>)

    /**
     * 提交订单
     *
     * @param stateView 页面状态view
     * @param orderCompanyId 流转公司id
     * @param remark 备注
     * @param orderItems 商品参数(SKU)
     * @param invitationCode 服务码
     * @param invitationName 服务码名称
     * @param clearCart 是否清除购物车
     */
    fun submitOrder(
        stateView: StateViewApi?,
        orderCompanyId: String,
        remark: String,
        orderItems: List<OrderConsultDetailBean>,
        invitationCode: String,
        invitationName: String,
        clearCart: Boolean
    )

}
