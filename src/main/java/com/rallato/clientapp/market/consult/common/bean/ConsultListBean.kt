package com.rallato.clientapp.market.consult.common.bean

/**
 * A product the consulting home page lists; productTypeCode 3000001 video course, 3000002 offline
 * lecture, 3000003 other consulting product.
 */
class ConsultListBean {
    var productId: String = ""
    var productName: String = ""
    var productTypeCode: Int = 0
}
