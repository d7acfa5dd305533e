package com.rallato.clientapp.market.order.confirm

import com.rallato.clientapp.market.order.bean.OrderLibHolderBean
import com.rallato.clientapp.market.order.bean.VerifyOrderGoodsVO
import com.gardelia.hcanyz.qzdlibrary.mvp.MessageView
import com.gardelia.hcanyz.qzdlibrary.mvp.PresenterOwner

/**
 * 确认订单 view
 *
 */
interface OrderConfirmView : PresenterOwner<OrderConfirmPresenter>, MessageView {

    /**
     * 校验商品成功
     */
    fun onVerifyGoodsSuccess(bean: VerifyOrderGoodsVO)

    /**
     * 提交订单成功
     */
    fun onSubmitOrderSuccess(bean: OrderLibHolderBean)

    /**
     * 提交订单失败
     *
     */
    fun onSubmitOrderFailed(code: Int, message: String)
}
