/*
 * Holds the server's per-stage case counts for the service-progress home card and turns them into
 * a ProgressStateViewBean for one channel. createProgressStateBean first adds a synthetic total
 * item, carrying totalCount, hasChange, caseStatus 100 and the channel icon. It then adds one item
 * per stateList entry, in order, copying that entry's status, name, count and change flag. A null
 * stateList yields a bean with only the total item.
 */
package com.rallato.clientapp.rallato.serviceprogress.home.service.bean

import com.rallato.clientapp.common.common.api.bean.IApiBean
import com.rallato.clientapp.common.widget.statecardview.ProgressStateViewBean
import com.rallato.clientapp.rallato.R

/**
 * 服务进度首页的状态卡片：案件总数（caseStatus 100，放在卡片左上角）和各阶段的案件数。
 */
class ServiceProgressStateCardModel : IApiBean {
    /** 企业认证状态，与本地登录用户比较后更新 */
    var hasAuthentication: Int? = null
    var extendField: Int? = null
    var totalCount: Int = 0
    /** 自上次查看后有新的进度 */
    var hasChange: Boolean = false
    var stateList: List<StateCount>? = null

    class StateCount : IApiBean {
        var caseStatus: Int? = null
        var caseStatusName: String? = null
        var count: Int = 0
        var haveDataChange: Boolean = false
    }

    /**
     * The card bean for the channel [serviceBranchType] (65537 专利, 65538 商标, 65539 版权, 65540 项目):
     * the total first, then one timeline item a stage.
     */
    fun createProgressStateBean(serviceBranchType: Int): ProgressStateViewBean {
        val bean = ProgressStateViewBean()
        bean.addStateBean(ProgressStateViewBean.StateItemBean(iconOf(serviceBranchType)).apply {
            this.serviceBranchType = serviceBranchType
            caseStatus = 100
            caseStatusName = "全部"
            count = totalCount.toString()
            haveDataChange = hasChange
        })
        stateList?.forEachIndexed { index, state ->
            bean.addStateBean(ProgressStateViewBean.StateItemBean().apply {
                this.serviceBranchType = serviceBranchType
                caseStatus = state.caseStatus
                caseStatusName = state.caseStatusName ?: ""
                count = state.count.toString()
                haveDataChange = state.haveDataChange
                // Every stage item except the last draws the connecting line; with three stages,
                // indexes 0 and 1 show it and index 2 does not.
                isShowLineView = index != stateList!!.size - 1
            })
        }
        return bean
    }

    /**
     * Any branch type other than the first three, including the project channel, falls back to the
     * project icon.
     */
    private fun iconOf(serviceBranchType: Int): Int = when (serviceBranchType) {
        65537 -> R.mipmap.pin_patent_service
        65538 -> R.mipmap.pin_trademark_service
        65539 -> R.mipmap.pin_copyright_services
        else -> R.mipmap.pin_project_services
    }
}
