package com.rallato.clientapp.market.order.bean

import com.rallato.clientapp.common.common.api.bean.Bean
import com.rallato.clientapp.common.common.api.bean.IApiBean

/**
 * One order as its detail shows it: state (1 to pay, 2 to confirm, 3 in progress, 4 cancelled,
 * 5 deleted by the seller, 6 deleted, 7 done, 8 sold out, 9 transfer under review), amounts, pay
 * way (1 WeChat, 2 Alipay, 3 bank, 4 transfer), times in milliseconds, contact, invitation and
 * contracts, and its service lines (one per product type) with their products and order lines.
 */
class OrderDetailVO : IApiBean {
    var orderNumber: String = ""
    var orderStatus = 0
    var amountMoney: String = "0"
    var viewAmountMoney: String? = null
    var payType = 0
    var payTime: Long? = null
    var orderTime: Long? = null
    var remark: String? = null
    var contact: String? = null
    var companyName: String? = null
    var identifier: String? = null
    var invitationName: String? = null
    var invitationCode: String? = null
    var contractInfo: List<ContractInfoModel>? = null
    var serviceBranches: List<ServiceBranch> = ArrayList()

    @get:JvmName("isOfflineFlag")
    var offlineFlag = false

    var personalType = false
    val isPersonalType: Boolean get() = personalType

    /** The lines of one product type. priceType 3 and above are paid in parts (first money). */
    class ServiceBranch : IApiBean {
        var productTypeCode: String = ""
        var productTypeName: String? = null
        var itemNumber = 0
        var amountMoney: String? = null
        var viewAmountMoney: String? = null
        var priceType = 0
        var spuList: List<Spu> = ArrayList()
    }

    /** One product of a service line with its order lines. */
    class Spu : IApiBean {
        var productId: String? = null
        var productName: String? = null
        var productTypeCode: String? = null
        var image: String = ""
        var number = 0
        var companyName: String? = null
        var orderItems: List<OrderConsultDetailBean> = ArrayList()
    }

    class OrderDetailVOWrapperBean(override var data: OrderDetailVO) : Bean<OrderDetailVO>()
}
