/*
 * Holds one project's progress row from the API and turns its raw timestamps into display strings.
 * ProjectProgressItemViewHolder reads the plain fields, the two derived date strings and
 * isBusinessAuth when it binds a row. The holder metadata is what links each bean to that holder
 * type.
 */
package com.rallato.clientapp.rallato.serviceprogress.project.list.bean

import com.rallato.clientapp.common.common.api.bean.IApiBean
import com.rallato.clientapp.common.common.api.bean.ListBean
import com.rallato.clientapp.rallato.ProjectProgressItemMetaData
import com.rallato.clientapp.rallato.serviceprogress.project.list.holder.ProjectProgressItemViewHolder
import com.rallato.clientapp.vendor.utils.DateUtils2
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderBean
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

/**
 * @Description: 项目列表item 数据bean
 */
class ProjectProgressItemBean : HolderBean, IApiBean {
    /**
     * A new ProjectProgressItemMetaData is created for each bean instance, fixing the holder type
     * for this row to ProjectProgressItemViewHolder.
     */
    override val holderMetaData: HolderMetaData<ProjectProgressItemBean, ProjectProgressItemViewHolder> = ProjectProgressItemMetaData()
    //项目ID
    var caseId: String? = null


    /** 项目名称 */
    var caseName: String? = null

    /** 事项数量 */
    var publictiyAmount: Int? = null

    //  事项申报状态
    var reqStatus: Int? = null

    //申报批次
    var batch: String? = null

    //申报时间时间戳
    private var applyDate: Long = 0

    /** 业务线 */
    var businessLine: Int = 0

    /** 进度更新时间戳 */
    var updateTime: Long = 0

    /** 事项状态 */
    var caseStatus: Int = 0

    /** 事项状态文字 */
    var caseStatusName: String? = null

    /** 业务状态 */
    var caseState: String? = null

    /** 当前状态名称 */
    var statusName: String? = null

    /** 当前状态阶段名称 */
    var stageName: String? = null

    /** 进度 */
    var rateProgressName: String? = null

    /** 商标图片url */
    var trademarkUrl: String? = null

    //业务线为 3 时不需要显示申报批次
    fun isBusinessAuth():Boolean{
          // Any value other than exactly 3, including the default 0, counts as not business auth.
          return businessLine==3
    }



    /** 业务线名称 */
    var businessLineName: String? = null

    /**
     * A zero timestamp, which is also the default when none is set, gives "--". Any other value is
     * formatted with the pattern yyyy-MM, so only the year and month are shown.
     */
    val applyDateShow: String
        get() {
            return if (applyDate == 0L) "--" else DateUtils2.formatTimeOrEmpty(applyDate, "yyyy-MM")
        }

    /**
     * Uses the same zero check as applyDateShow, but formats a full date through formatDateOrEmpty
     * instead of a year-month pattern.
     */
    val updateTimeShow: String
        get() {
            return if (updateTime == 0L) "--" else DateUtils2.formatDateOrEmpty(updateTime)
        }

    /**
     * A concrete ListBean subtype whose item type is fixed to this bean.
     */
    class WrapperProjectProgressItemBean : ListBean<ProjectProgressItemBean>()

}
