package com.rallato.clientapp.market.order.bean

import com.rallato.clientapp.market.consult.OrderStatusHolderMeta
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderBean
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

/** The order number and state row at the top of an order's detail; resColor 0 keeps the default colour. */
class OrderDetailOrderStatusBean : HolderBean {
    var isOfflineFlag = false
    var orderNumber = ""
    var orderStatusStr = ""
    var resColor = 0

    override val holderMetaData: HolderMetaData<*, *>
        get() = OrderStatusHolderMeta()
}
