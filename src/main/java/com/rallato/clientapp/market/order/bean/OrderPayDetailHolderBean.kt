package com.rallato.clientapp.market.order.bean

import com.rallato.clientapp.market.consult.OrderPayDetailHolderMeta
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderBean
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

/** The payment block of an order's detail: company, payer, pay way, times and the buyer's message. */
class OrderPayDetailHolderBean : HolderBean {
    var companyName: String? = null
    var payUser: String? = null
    var payType: String? = null
    var payTime: String? = null
    var orderTime: String? = null
    var leaveMessage: String? = null

    override val holderMetaData: HolderMetaData<*, *>
        get() = OrderPayDetailHolderMeta()
}
