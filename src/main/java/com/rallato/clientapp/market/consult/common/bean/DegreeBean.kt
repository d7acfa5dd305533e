package com.rallato.clientapp.market.consult.common.bean

/**
 * The degrees (seats) an order bought, how many are handed out and to whom; the consulting home
 * page passes it as JSON when the user hands degrees out.
 */
class DegreeBean {
    var orderCode: String = ""
    var degreeNum: Int = 0
    var degreeAllotNum: Int = 0
    var degreeAllotDetailList: ArrayList<DegreeAllotDetail> = ArrayList()

    class DegreeAllotDetail {
        var allotUser: String? = null
        var allotUserName: String? = null
    }
}
