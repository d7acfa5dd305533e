package com.rallato.clientapp.market.order.bean

import com.rallato.clientapp.common.common.api.bean.Bean
import com.rallato.clientapp.common.common.api.bean.IApiBean

/**
 * The server's check of the goods about to be ordered: status 0 all can be bought as shown, 1 some
 * are no longer sold, 2 a price changed (message says which); price is the total and orderItems
 * the goods with their current prices.
 */
class VerifyOrderGoodsVO : IApiBean {
    var status = 0
    var message: String? = null
    var price: String? = null
    var orderItems: List<OrderConsultDetailBean> = ArrayList()

    class VerifyOrderGoodsVOWrapperBean(override var data: VerifyOrderGoodsVO) : Bean<VerifyOrderGoodsVO>()
}
