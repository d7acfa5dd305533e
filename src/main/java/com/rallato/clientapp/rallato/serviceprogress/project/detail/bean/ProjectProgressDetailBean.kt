/*
 * Maps the project detail reply: header fields read by ProjectProgressDetailDataSourceImpl.rows,
 * the raw progress-node JSON and notices. The wrapper class is the reply envelope whose data holds
 * it.
 */
package com.rallato.clientapp.rallato.serviceprogress.project.detail.bean

import com.rallato.clientapp.common.common.api.bean.Bean
import com.rallato.clientapp.common.common.api.bean.IApiBean
import com.rallato.clientapp.rallato.serviceprogress.common.bean.AppNoticeModel

/**
 * 项目（政策扶持）案件进度详情（policy/projectProcessDetail）。
 */
class ProjectProgressDetailBean : IApiBean {
    var projectId: String? = null
    var projectName: String? = null
    var status: String? = null
    var department: String? = null
    var projectLeaderName: String? = null
    var declarationTime: String? = null
    var predictDeclareTime: String? = null
    /**
     * Kept as a number; the detail page shows it via toString, or "--" when it is null.
     */
    var batch: Int? = null
    var allPreNodeInfo: String? = null
    var noticeVos: List<AppNoticeModel>? = null

    class WrapperProjectProgressDetailBean(override var data: ProjectProgressDetailBean) : Bean<ProjectProgressDetailBean>()
}
