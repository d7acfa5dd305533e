package com.rallato.clientapp.rallato.serviceprogress.copyright.detail.bean

import com.rallato.clientapp.common.common.api.bean.Bean
import com.rallato.clientapp.common.common.api.bean.IApiBean
import com.rallato.clientapp.rallato.serviceprogress.common.bean.AppNoticeModel

/**
 * 版权案件进度详情（copyRight/copyRightProcessDetail）。
 */
class CopyrightProgressDetailBean : IApiBean {
    var caseName: String? = null
    var caseStatus: String? = null
    var copyrightTypeCode: String? = null
    var copyrightTypeName: String? = null
    var businessBranchName: String? = null
    var applyCode: String? = null
    /**
     * Both time fields are Long values that pass through DateUtils2.formatDate only when they are
     * non-null.
     */
    var applyTime: Long? = null
    var registerTime: Long? = null
    var applicantName: String? = null
    var agencyName: String? = null
    /**
     * This is itself a JSON string; progressAndNoticeRows parses it again as TrademarkProgressBean
     * to get the progress nodes.
     */
    var allPreNodeInfo: String? = null
    /**
     * The notices are added as rows directly; null or empty gives a placeholder row.
     */
    var noticeVos: List<AppNoticeModel>? = null

    class WrapperCopyrightProgressDetailBean(override var data: CopyrightProgressDetailBean) : Bean<CopyrightProgressDetailBean>()
}
