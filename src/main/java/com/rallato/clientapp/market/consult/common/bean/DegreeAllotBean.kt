package com.rallato.clientapp.market.consult.common.bean

/**
 * The body of createDegreeAllot: the order whose degrees are handed out and the users they go to.
 */
class DegreeAllotBean {
    var orderCode: String? = null
    var allotUserList: List<String>? = null
}
