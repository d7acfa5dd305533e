package com.rallato.clientapp.market.order.bean

import com.rallato.clientapp.market.consult.IpOrderDetailSubSortTargetMetaData
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderBean
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

/** The product row (logo, name, count) above the order lines of one product. */
class OrderDetailSubSortTargetBean : HolderBean {
    var logoUrl: String = ""
    var number = 0
    var productName: String? = null
    var productTypeCode: String? = null

    override val holderMetaData: HolderMetaData<*, *>
        get() = IpOrderDetailSubSortTargetMetaData()
}
