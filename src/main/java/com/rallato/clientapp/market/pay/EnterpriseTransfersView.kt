/*
 * Defines the page side of the corporate transfer contract: it owns a presenter, shows messages,
 * and receives the loaded order details.
 */
package com.rallato.clientapp.market.pay

import com.rallato.clientapp.market.order.bean.OrderDetailVO
import com.gardelia.hcanyz.qzdlibrary.mvp.MessageView
import com.gardelia.hcanyz.qzdlibrary.mvp.PresenterOwner

interface EnterpriseTransfersView : PresenterOwner<EnterpriseTransfersPresenter>, MessageView {
    /**
     * 获取订单详情成功
     * @param detailVO OrderDetailVO
     */
    fun getOrderDetailListSuccess(detailVO: OrderDetailVO)

}
