package com.rallato.clientapp.market.order.bean

import com.rallato.clientapp.market.OrderCommonUtils
import com.rallato.clientapp.market.consult.IpOrderDetailSortTargetMetaData
import com.rallato.clientapp.market.consult.OrderDetailSortTargetMetaData
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderBean
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

/**
 * The title row of one service line of an order: product type, count, amount, and whether its
 * service progress can be opened. Consulting lines use the plain layout, IP lines the IP one.
 */
class OrderDetailSortTargetBean : HolderBean {
    var orderNumber = ""
    var personalType = false
    var showProgress = false
    var productTypeCode = ""
    var productTypeName: String? = null
    var number = 0
    var price: String? = null
    var imageResId = 0
    var projectFirstMoney = false
    var viewAmountMoney: String? = null

    val isPersonalType: Boolean get() = personalType
    val isShowProgress: Boolean get() = showProgress
    val isProjectFirstMoney: Boolean get() = projectFirstMoney

    override val holderMetaData: HolderMetaData<*, *>
        get() = if (OrderCommonUtils.isServiceProductCode(productTypeCode)) OrderDetailSortTargetMetaData() else IpOrderDetailSortTargetMetaData()
}
