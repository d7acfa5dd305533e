package com.rallato.clientapp.me.bean

import com.rallato.clientapp.common.common.api.bean.Bean3

/** How many of the user's orders wait for payment, for confirmation, are in process and are complete. */
class OrderStateBean {
    var payment: Int = 0
    var toConfirm: Int = 0
    var process: Int = 0
    var complete: Int = 0

    class OrderStateBeanWrapperBean(override var data: OrderStateBean) : Bean3<OrderStateBean>()
}
