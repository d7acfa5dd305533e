package com.rallato.clientapp.market.order.detail

import com.rallato.clientapp.market.order.bean.OrderDetailVO

/**
 * The order detail screen: OrderDetailPresenterImpl reports through OrderDetailView, whose
 * callbacks reach the screen under its own names.
 */
interface OrderDetailContract {

    interface View : OrderDetailView {
        fun getOrderInfoSuccess(bean: OrderDetailVO)

        fun getValidateOrderSuccess(str: String)

        /** Code is -1 when the failure did not come from the API. */
        fun getValidateOrderError(errorCode: Int, message: String)

        override fun showOrderDetail(orderDetailVO: OrderDetailVO) = getOrderInfoSuccess(orderDetailVO)

        override fun showValidateResult(txt: String) = getValidateOrderSuccess(txt)

        override fun showErrorWithCode(code: Int, msg: String) = getValidateOrderError(code, msg)
    }
}
