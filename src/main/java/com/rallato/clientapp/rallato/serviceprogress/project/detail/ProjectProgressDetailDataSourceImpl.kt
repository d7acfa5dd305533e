/*
 * Loads one project case's progress detail and shapes it for the detail page.
 * fetchProjectProgressDetail posts the case code, decodes the wrapped ProjectProgressDetailBean
 * and emits a single-entry map. The map's key is a JSON object of the case's header fields, and
 * its value is the page rows built by rows. rows puts the title and the project-info section
 * first, then six key-value rows, then the progress and notice rows that progressAndNoticeRows
 * derives from the node JSON and notices.
 */
package com.rallato.clientapp.rallato.serviceprogress.project.detail

import com.rallato.clientapp.rallato.serviceprogress.copyright.detail.progressAndNoticeRows
import android.app.Application
import android.graphics.Color
import com.rallato.clientapp.common.common.net.api
import com.rallato.clientapp.common.common.net.toBean
import com.rallato.clientapp.common.widget.simple.CommonKVHolder
import com.rallato.clientapp.common.widget.simple.SimpleSpaceHolder
import com.rallato.clientapp.common.widget.simple.commonUpAndDownKVMetaData
import com.rallato.clientapp.rallato.R
import com.rallato.clientapp.rallato.serviceprogress.common.bean.AppNoticeModel
import com.rallato.clientapp.rallato.serviceprogress.common.bean.CommonSimpleTitleBean
import com.rallato.clientapp.rallato.serviceprogress.common.bean.CommonUnfoldMoreBean
import com.rallato.clientapp.rallato.serviceprogress.common.bean.NoticeTittleBean
import com.rallato.clientapp.rallato.serviceprogress.copyright.detail.bean.CommonTitleWithLableBean
import com.rallato.clientapp.rallato.serviceprogress.project.detail.bean.ProjectDetailTitleBean
import com.rallato.clientapp.rallato.serviceprogress.project.detail.bean.ProjectProgressDetailBean
import com.rallato.clientapp.rallato.serviceprogress.trademark.detail.bean.TrademarkProgressBean
import com.rallato.clientapp.vendor.utils.JsonUtils
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderBean
import io.reactivex.Observable

/**
 * 项目进度详情的数据源：一条 map，键是客服咨询卡片（QiyiProjectProgressAttendMent）的 JSON，值是页面各行。
 */
class ProjectProgressDetailDataSourceImpl(val application: Application) : ProjectProgressDetailDataSource {

    override fun fetchProjectProgressDetail(caseCode: String): Observable<Map<String, List<HolderBean>>> {
        // A LinkedHashMap keeps the posted fields in insertion order; here it holds only caseCode.
        val params = LinkedHashMap<String, String>()
        params["caseCode"] = caseCode
        return api().postJson("/qzd-bff-app/qzd/v1/policy/projectProcessDetail", params)
            .toBean(ProjectProgressDetailBean.WrapperProjectProgressDetailBean::class.java)
            .map { wrapper ->
                val data = wrapper.data
                // The key names are the property names of QiyiProjectProgressAttendMent; a null
                // name or status becomes "", and the icon URL is always empty because the reply
                // carries none.
                val key = linkedMapOf(
                    "projectId" to caseCode,
                    "projectName" to (data.projectName ?: ""),
                    "projectPro" to (data.status ?: ""),
                    "iconUrl" to ""
                )
                // If serialization returns null, the key falls back to an empty string, so the
                // emitted map always has exactly one entry.
                mapOf((JsonUtils.toJson(key) ?: "") to rows(data))
            }
    }

    /**
     * Builds one stacked key-value row; a null or empty value shows as "--", so a null batch gives
     * "申报批次" / "--". The view callback always returns true.
     */
    private fun kv(key: String, value: String?) =
        CommonKVHolder.CommonKVData(Pair(key, if (value.isNullOrEmpty()) "--" else value), commonUpAndDownKVMetaData) { _, _ -> true }

    private fun rows(data: ProjectProgressDetailBean): List<HolderBean> {
        val list = mutableListOf<HolderBean>()
        list.add(ProjectDetailTitleBean(data.projectName ?: "--"))
        list.add(CommonSimpleTitleBean("项目信息", Color.parseColor("#FFFFFF"), Color.parseColor("#222222"), true))
        list.add(kv("项目状态", data.status))
        list.add(kv("主管部门", data.department))
        list.add(kv("项目负责人", data.projectLeaderName))
        list.add(kv("申报时间", data.declarationTime))
        list.add(kv("预计申报时间", data.predictDeclareTime))
        list.add(kv("申报批次", data.batch?.toString()))
        list.addAll(progressAndNoticeRows(application, data.allPreNodeInfo, data.noticeVos))
        return list
    }
}
