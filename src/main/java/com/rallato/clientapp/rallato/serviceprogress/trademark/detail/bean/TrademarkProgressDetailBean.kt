/*
 * Maps the trademark case detail reply: header and registration fields, the transfer parties, the
 * raw progress-node JSON and notices, with a wrapper class as the reply envelope.
 * registerAndExpirationDateString builds the exclusive-rights period from the two timestamps.
 */
package com.rallato.clientapp.rallato.serviceprogress.trademark.detail.bean

import com.rallato.clientapp.common.common.api.bean.Bean
import com.rallato.clientapp.common.common.api.bean.IApiBean
import com.rallato.clientapp.rallato.serviceprogress.common.bean.AppNoticeModel
import com.rallato.clientapp.vendor.utils.DateUtils2

/**
 * 商标案件进度详情（trademarkProcessDetail）。caseStatus -1 / -2 的商标没有图样。
 */
class TrademarkProgressDetailBean : IApiBean {
    var caseName: String? = null
    var caseStatus: Int = 0
    var status: String? = null
    var trademarkUrl: String? = null
    var bigtypename: String? = null
    var smalltypename: String? = null
    var businessBranchName: String? = null
    var applyCode: String? = null
    /**
     * Defaults to 0 rather than null when the reply omits it.
     */
    var applyTime: Long = 0L
    var registerDate: Long? = null
    var expirationDate: Long? = null
    /** 转让案件 */
    var isIpTrademark: Boolean = false
    var transferOne: String? = null
    var receiveOne: String? = null
    var registName: String? = null
    var agencyName: String? = null
    var allPreNodeInfo: String? = null
    var noticeVos: List<AppNoticeModel>? = null

    /** 专用权期限，“开始 至 结束”；没有注册日时是 "--"。 */
    val registerAndExpirationDateString: String
        get() {
            // Without a register date the whole range is "--"; with a register date but no expiry,
            // the end reads "--", giving "<start> 至 --".
            val start = registerDate ?: return "--"
            val end = expirationDate?.let { DateUtils2.formatDate(it) } ?: "--"
            return DateUtils2.formatDate(start) + " 至 " + end
        }

    class WrapperTrademarkProgressDetailBean(override var data: TrademarkProgressDetailBean) : Bean<TrademarkProgressDetailBean>()
}
