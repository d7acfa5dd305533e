/*
 * Fetches one patent case's progress detail from the backend and turns it into an ordered list of
 * display items for a detail screen. fetchPatentDetail posts the request, and the response data
 * flows through getData, which builds the map key, and getDataList, which assembles the rows. The
 * result is a single-entry map whose key is a JSON string of case fields and whose value is the
 * item list. Missing sections become noData placeholders built by getEmptyData.
 */
package com.rallato.clientapp.rallato.serviceprogress.patent.detail

import android.app.Application
import android.graphics.Color

import com.rallato.clientapp.common.common.net.api
import com.rallato.clientapp.common.common.net.toBean
import com.rallato.clientapp.common.widget.simple.CommonKVHolder
import com.rallato.clientapp.common.widget.simple.commonUpAndDownKVMetaData
import com.rallato.clientapp.common.widget.simple.SimpleSpaceHolder
import com.rallato.clientapp.rallato.R
import com.rallato.clientapp.rallato.serviceprogress.common.bean.AppNoticeModel
import com.rallato.clientapp.rallato.serviceprogress.common.bean.CommonContainerBean
import com.rallato.clientapp.rallato.serviceprogress.common.bean.CommonSimpleTitleBean
import com.rallato.clientapp.rallato.serviceprogress.common.bean.CommonUnfoldMoreBean
import com.rallato.clientapp.rallato.serviceprogress.common.bean.NoticeTittleBean
import com.rallato.clientapp.rallato.serviceprogress.copyright.detail.bean.CommonTitleWithLableBean
import com.rallato.clientapp.rallato.serviceprogress.patent.detail.bean.PatentProgressDetailBean
import com.rallato.clientapp.rallato.serviceprogress.trademark.detail.bean.TrademarkProgressBean
import com.rallato.clientapp.vendor.utils.DateUtils2
import com.rallato.clientapp.vendor.utils.JsonUtils
import com.rallato.clientapp.vendor.utils.orDefault
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderBean

import io.reactivex.Observable

/**
 * 专利详情的数据源实现
 */
class PatentDetailDataSourceImpl(val application: Application) : PatentDetailRepository {
    /**
     * Emits a map with exactly one entry when the response carries data, or an empty map when it
     * does not; the values are copied into mutable lists so callers can edit them.
     */
    override fun fetchPatentDetail(caseCode: String, type: String): Observable<MutableMap<String, MutableList<HolderBean>>> {
        val requestParams = LinkedHashMap<String, String>().apply {
            put("caseCode", caseCode)
            // The type parameter is sent only when it is non-empty, so an empty type leaves the
            // request with caseCode alone.
            if (type.isNotEmpty()) put("type", type)
        }
        return api().postJson("/qzd-bff-app/qzd/v1/patent/patentProcessDetail", requestParams)
            .toBean(PatentProgressDetailBean.WrapperPatentProgressDetailBean::class.java)
            .map {
                (it.data?.let { data -> getData(data, caseCode, type) }
                    ?: LinkedHashMap<String, List<HolderBean>>())
                    .mapValuesTo(LinkedHashMap<String, MutableList<HolderBean>>()) { e -> e.value.toMutableList() }
            }
    }

    /**
     * The key of the returned map is the JSON form of keyParams, so the case name, type code, type
     * name, status and caseCode travel with the list as one string.
     */
    private fun getData(data: PatentProgressDetailBean, caseCode: String, type: String): Map<String, List<HolderBean>> {
        val resultMap = LinkedHashMap<String, List<HolderBean>>()
        val keyParams = LinkedHashMap<String, String?>().apply {
            put("caseName", data.caseName)
            put("caseType", data.patentTypeCode)
            put("caseTypeName", data.patentTypeName)
            put("casePro", data.appStatus)
            put("caseCode", caseCode)
        }
        // If serialization yields null, the entry is stored under an empty string key instead.
        resultMap[JsonUtils.toJson(keyParams) ?: ""] = getDataList(data)
        keyParams["type"] = type
        return resultMap
    }

    /**
     * Sections are appended in a fixed order: the case-name heading, case info, progress tracking,
     * fees, notices, then a trailing spacer. Each list-based section gets one noData placeholder
     * when it has nothing to show.
     */
    private fun getDataList(data: PatentProgressDetailBean): List<HolderBean> {
        val list = mutableListOf<HolderBean>()
        list.add(CommonTitleWithLableBean(data.caseName.orDefault(), 0, 0, 0, application.resources.getDimensionPixelSize(R.dimen.common_38)))

        list.add(getWhiteSpace(R.dimen.common_20))

        //专利信息
        list.add(
            CommonSimpleTitleBean(
                "案件信息",
                Color.parseColor("#FFFFFF"),
                Color.parseColor("#222222"),
                true
            )
        )
        list.add(getWhiteSpace(R.dimen.common_10))
        // 一行两列
        list.add(
            CommonContainerBean(
                listOf(
                    CommonKVHolder.CommonKVData(Pair("产品类型", data.patentTypeDetailName.orDefault("--")), commonUpAndDownKVMetaData) { key, value -> true },
                    CommonKVHolder.CommonKVData(Pair("业务分类", data.businessBranchName.orDefault("--")), commonUpAndDownKVMetaData) { key, value -> true }
                )
            )
        )
        // The apply date shows "--" when applyTime is null and is otherwise formatted by
        // DateUtils2.
        list.add(
            CommonContainerBean(
                listOf(
                    CommonKVHolder.CommonKVData(Pair("申请号", data.applyNumber.orDefault("--")), commonUpAndDownKVMetaData) { key, value -> true },
                    CommonKVHolder.CommonKVData(Pair("申请日", if (data.applyTime == null) "--" else DateUtils2.formatDate(data.applyTime
                        ?: throw NullPointerException())), commonUpAndDownKVMetaData) { key, value -> true }
                )
            )
        )
        list.add(
            CommonContainerBean(
                listOf(
                    CommonKVHolder.CommonKVData(Pair("是否符合费减条件", data.firstApply.orDefault("--")), commonUpAndDownKVMetaData) { key, value -> true },
                    CommonKVHolder.CommonKVData(Pair("费减比例", data.requestCostName.orDefault("--")), commonUpAndDownKVMetaData) { key, value -> true }
                )
            )
        )
        // These fields each take a full row, unlike the paired containers above.
        list.add(CommonKVHolder.CommonKVData(Pair("申请人", data.custName.orDefault("--")), commonUpAndDownKVMetaData) { key, value -> true })
        list.add(CommonKVHolder.CommonKVData(Pair("申请人地址", data.custAdderss.orDefault("--")), commonUpAndDownKVMetaData) { key, value -> true })
        list.add(CommonKVHolder.CommonKVData(Pair("发明人", data.inventorName.orDefault("--")), commonUpAndDownKVMetaData) { key, value -> true })
        list.add(CommonKVHolder.CommonKVData(Pair("其他", data.other.orDefault("--")), commonUpAndDownKVMetaData) { key, value -> true })
        //添加进度跟踪作为标题
        list.add(CommonSimpleTitleBean(application.resources.getString(R.string.process_progress_str), Color.parseColor("#999999")))
        //添加状态数据
        data.allPreNodeInfo?.let { info ->
            JsonUtils.fromJson(info, TrademarkProgressBean::class.java)?.also {
                // The chain falls back to one placeholder if allPreNodeInfo is null, if parsing
                // returns null, if flowTrackList is null, or if the list is empty.
                it.flowTrackList?.also { trackList ->
                    if(trackList.isNullOrEmpty()){
                        list.add(getEmptyData())
                    }else{
                        // The first node is flagged as current and the last as final. With one
                        // node, both flags land on the same item.
                        trackList.first().currentSate = true
                        trackList.last().lastState = true
                        // For more than five nodes, for example seven, the items from
                        // getMoreOrAllData(trackList, false) go into the list. The items from
                        // getMoreOrAllData(trackList, true) are kept on the unfold bean, which is
                        // appended after them. For five or fewer, every node is added directly.
                        if (trackList.size > 5) {
                            val unfold = CommonUnfoldMoreBean()
                            list.addAll(unfold.getMoreOrAllData(trackList, false))
                            unfold.moreSearchStateList = unfold.getMoreOrAllData(trackList, true)
                            list.add(unfold)
                        } else {
                            list.addAll(trackList)
                        }
                    }
                }?:list.add(getEmptyData())
            }?:list.add(getEmptyData())
        } ?: list.add(getEmptyData())

        //添加费用列表标题
        list.add(CommonTitleWithLableBean("费用列表", 0))
        //添加费用标题
        list.add(NoticeTittleBean("费用名称", "", "缴费状态", R.color.common_f5f5f5))
        // Fee entries are added as they are. A null or empty list yields one placeholder under the
        // header row.
        data.expensesManages?.also {
            if (it.isNullOrEmpty()) {
                list.add(getEmptyData())
            } else {
                list.addAll(it)
            }
        } ?: list.add(getEmptyData())


        // 添加通知书列表标题
        list.add(CommonTitleWithLableBean("通知书列表", 0))
        list.add(NoticeTittleBean("通知书名称", "", "通知日", R.color.common_f5f5f5))
        // Notices follow the same rule as fees: the entries themselves, or a single placeholder
        // when the list is null or empty.
        data.noticeVos?.also {
            if (!it.isNullOrEmpty())
                list.addAll(it)
            else
                list.add(getEmptyData())
        } ?: list.add(getEmptyData())



        // The trailing spacer uses the default height, common_30.
        list.add(getWhiteSpace())

        return list
    }


    /**
     * Returns a fresh AppNoticeModel with noData set, so each missing section gets its own
     * instance.
     */
    private fun getEmptyData(): AppNoticeModel {
        return AppNoticeModel().apply {
            noData = true
        }
    }

    /**
     * 获取空白占位图
     */
    private fun getWhiteSpace(height: Int = R.dimen.common_30): SimpleSpaceHolder.SimpleSpaceBean {
        // The height argument is a dimension resource id, not a pixel value, and it is paired with
        // the white color resource.
        return SimpleSpaceHolder.SimpleSpaceBean(height, R.color.common_white)
    }

}
