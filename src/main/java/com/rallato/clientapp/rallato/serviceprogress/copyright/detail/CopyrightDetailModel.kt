package com.rallato.clientapp.rallato.serviceprogress.copyright.detail

import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderBean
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
import com.rallato.clientapp.rallato.serviceprogress.copyright.detail.bean.CopyrightProgressDetailBean
import com.rallato.clientapp.rallato.serviceprogress.trademark.detail.bean.TrademarkProgressBean
import com.rallato.clientapp.vendor.utils.DateUtils2
import com.rallato.clientapp.vendor.utils.JsonUtils
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaDataProvider
import io.reactivex.Observable

/**
 * 版权进度详情的数据源：一条 map，键是客服咨询卡片的 JSON，值是页面的各行。
 */
class CopyrightDetailModel(val application: Application) : ICopyrightDetailDataSource {

    override fun queryCopyrightDetail(caseCode: String, type: String): Observable<MutableMap<String, List<HolderMetaDataProvider>>> {
        val params = LinkedHashMap<String, String>()
        params["caseCode"] = caseCode
        // An empty type is left out of the request entirely rather than sent as an empty value.
        if (type.isNotEmpty()) params["type"] = type
        return api().postJson("/qzd-bff-app/qzd/v1/copyRight/copyRightProcessDetail", params)
            .toBean(CopyrightProgressDetailBean.WrapperCopyrightProgressDetailBean::class.java)
            .map { wrapper ->
                val result = LinkedHashMap<String, List<HolderMetaDataProvider>>()
                val data = wrapper.data
                // The key order is caseName, caseType, caseTypeName, casePro, caseCode. A null
                // field becomes "", so every key is always present; casePro holds the formatted
                // register date.
                val key = linkedMapOf(
                    "caseName" to (data.caseName ?: ""),
                    "caseType" to (data.copyrightTypeCode ?: ""),
                    "caseTypeName" to (data.copyrightTypeName ?: ""),
                    "casePro" to (data.registerTime?.let { DateUtils2.formatDate(it) } ?: ""),
                    "caseCode" to caseCode
                )
                // If JsonUtils.toJson returns null, the rows are stored under the empty key;
                // either way the map holds exactly one entry.
                result[JsonUtils.toJson(key) ?: ""] = rows(data)
                result
            }
    }

    /**
     * A null or empty value shows "--", so no value cell is blank; the always-true lambda leaves
     * the key and value views as they are.
     */
    private fun kv(key: String, value: String?) =
        CommonKVHolder.CommonKVData(Pair(key, if (value.isNullOrEmpty()) "--" else value), commonUpAndDownKVMetaData) { _, _ -> true }

    private fun rows(data: CopyrightProgressDetailBean): List<HolderMetaDataProvider> {
        val list = mutableListOf<HolderMetaDataProvider>()
        // A null case name shows "--" in the title block.
        list.add(CommonTitleWithLableBean(data.caseName ?: "--", 0, 0, 0, application.resources.getDimensionPixelSize(R.dimen.common_38)))
        list.add(CommonSimpleTitleBean("案件信息", Color.parseColor("#FFFFFF"), Color.parseColor("#222222"), true))
        list.add(kv("作品类型", data.copyrightTypeName))
        list.add(kv("业务分类", data.businessBranchName))
        list.add(kv("登记号", data.applyCode))
        list.add(kv("申请日", data.applyTime?.let { DateUtils2.formatDate(it) }))
        list.add(kv("登记日期", data.registerTime?.let { DateUtils2.formatDate(it) }))
        list.add(kv("著作权人", data.applicantName))
        list.add(kv("代理机构", data.agencyName))
        list.addAll(progressAndNoticeRows(application, data.allPreNodeInfo, data.noticeVos))
        return list
    }
}

/** The progress nodes (folded after five) and the notice list that end a case detail (copyright, project). */
internal fun progressAndNoticeRows(application: Application, allPreNodeInfo: String?, notices: List<AppNoticeModel>?): List<HolderBean> {
    val list = mutableListOf<HolderBean>()
    // This is a lambda, so each call builds a fresh placeholder with noData set, and the progress
    // and notice sections never share one object.
    val emptyRow = { AppNoticeModel().apply { noData = true } }
    list.add(CommonSimpleTitleBean(application.resources.getString(R.string.process_progress_str), Color.parseColor("#999999")))
    // A null string, or JSON that yields no flowTrackList, leads to a single placeholder row.
    val tracks = allPreNodeInfo?.let { JsonUtils.fromJson(it, TrademarkProgressBean::class.java) }?.flowTrackList
    if (tracks.isNullOrEmpty()) {
        list.add(emptyRow())
    } else {
        // These flags change the parsed beans before they are added. With one node, both the first
        // and the last flag land on the same object.
        tracks.first().currentSate = true
        tracks.last().lastState = true
        // With more than five nodes, say eight, getMoreOrAllData(tracks, false) supplies the rows
        // added now. The unfold row stores the getMoreOrAllData(tracks, true) result and comes
        // last. Five nodes or fewer are added as they are.
        if (tracks.size > 5) {
            val unfold = CommonUnfoldMoreBean()
            list.addAll(unfold.getMoreOrAllData(tracks, false))
            unfold.moreSearchStateList = unfold.getMoreOrAllData(tracks, true)
            list.add(unfold)
        } else {
            list.addAll(tracks)
        }
    }
    list.add(CommonTitleWithLableBean("通知书列表", 0))
    list.add(NoticeTittleBean("通知书名称", "", "通知日", R.color.common_f5f5f5))
    // With no notices, one placeholder goes under the column header, so the section never ends at
    // the header.
    if (notices.isNullOrEmpty()) list.add(emptyRow()) else list.addAll(notices)
    // A white spacer closes the page.
    list.add(SimpleSpaceHolder.SimpleSpaceBean(R.dimen.common_30, R.color.common_white))
    return list
}
