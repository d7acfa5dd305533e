package com.rallato.clientapp.rallato.serviceprogress.common.bean

import com.rallato.clientapp.common.common.api.bean.Bean2
import com.rallato.clientapp.common.common.api.bean.IApiBean

/**
 * A case status that the progress lists filter by (ips/getCaseStatus).
 */
class CaseStatusVO : IApiBean {
    var statusName: String? = null
    var statusCode: Int? = null

    class CaseStatusVOWrappBean(override var data: List<CaseStatusVO>) : Bean2<CaseStatusVO>()
}
