/*
 * Lists what the presenter can ask the screen to show: order detail, an error with its code, or
 * the validation result text.
 */
package com.rallato.clientapp.market.order.detail

import com.rallato.clientapp.market.order.bean.OrderDetailVO
import com.gardelia.hcanyz.qzdlibrary.mvp.MessageView
import com.gardelia.hcanyz.qzdlibrary.mvp.PresenterOwner

interface OrderDetailView : PresenterOwner<OrderDetailPresenter>, MessageView {
    fun showOrderDetail(orderDetailVO: OrderDetailVO)

    fun showErrorWithCode(code: Int, msg: String)

    fun showValidateResult(txt:String)
}
