/*
 * Fetches one trademark case's progress detail from the backend and turns it into an ordered list
 * of display holder beans for a detail screen. fetchTrademarkDetail posts the case code, plus the
 * type when it is given, and parses the reply into a wrapper bean. It then passes the payload to
 * getData, which builds a single-entry map. The key is a JSON string of header fields, and the
 * value is the row list built by getTrademarkDataVersion24. When the payload is null the caller
 * receives an empty map instead of an error.
 */
package com.rallato.clientapp.rallato.serviceprogress.trademark.detail

import android.app.Application
import android.graphics.Color

import com.rallato.clientapp.common.common.net.api
import com.rallato.clientapp.common.common.net.toBean
import com.rallato.clientapp.common.widget.simple.CommonKVHolder.CommonKVData
import com.rallato.clientapp.common.widget.simple.SimpleSpaceHolder.SimpleSpaceBean
import com.rallato.clientapp.common.widget.simple.commonRightAndLeftKVMetaData
import com.rallato.clientapp.rallato.R
import com.rallato.clientapp.rallato.serviceprogress.common.bean.AppNoticeModel
import com.rallato.clientapp.rallato.serviceprogress.common.bean.CommonContainerBean
import com.rallato.clientapp.rallato.serviceprogress.common.bean.CommonImageTextTitleBean
import com.rallato.clientapp.rallato.serviceprogress.common.bean.CommonSimpleTitleBean
import com.rallato.clientapp.rallato.serviceprogress.common.bean.CommonUnfoldMoreBean
import com.rallato.clientapp.rallato.serviceprogress.common.bean.NoticeTittleBean
import com.rallato.clientapp.rallato.serviceprogress.copyright.detail.bean.CommonTitleWithLableBean
import com.rallato.clientapp.rallato.serviceprogress.trademark.detail.bean.TrademarkProgressBean
import com.rallato.clientapp.rallato.serviceprogress.trademark.detail.bean.TrademarkProgressDetailBean
import com.rallato.clientapp.rallato.serviceprogress.trademark.detail.bean.TrademarkProgressDetailBean.WrapperTrademarkProgressDetailBean
import com.rallato.clientapp.vendor.utils.DateUtils2
import com.rallato.clientapp.vendor.utils.JsonUtils
import com.rallato.clientapp.vendor.utils.StringUtils2
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderBean

import io.reactivex.Observable

class TrademarkDetailDataSourceImpl(val application: Application) : TrademarkDetailDataSource {

    override fun fetchTrademarkDetail(
        caseCode: String,
        type: String
    ): Observable<MutableMap<String, MutableList<HolderBean>>> {
        // The type entry is added only when non-empty, so an empty type sends a body holding just
        // caseCode.
        val params = mutableMapOf<String, String>("caseCode" to caseCode).apply {
            if (type.isNotEmpty()) {
                this["type"] = type
            }
        }
        // The result is copied into a LinkedHashMap with each list made mutable, which keeps
        // getData's single entry and gives callers lists they can edit; a reply with null data
        // maps to an empty LinkedHashMap.
        return api().postJson("/qzd-bff-app/qzd/v1/trademark/trademarkProcessDetail", params)
            .toBean(WrapperTrademarkProgressDetailBean::class.java)
            .map {
                (it.data?.let { data -> getData(data, caseCode, type) }
                    ?: mutableMapOf<String, List<HolderBean>>())
                    .mapValuesTo(LinkedHashMap<String, MutableList<HolderBean>>()) { e -> e.value.toMutableList() }
            }
    }

    private fun getData(
        trademarkProgressDetailBean: TrademarkProgressDetailBean,
        caseCode: String,
        type: String
    ): Map<String, List<HolderBean>> {
        val result = mutableMapOf<String, List<HolderBean>>()
        // These header values become the map key: iconUrl is blanked for caseStatus -1 or -2, the
        // same statuses for which getDefaultResId picks the default logo, and missing text fields
        // fall back to an empty string.
        val extData = mutableMapOf(
            "iconUrl" to if (trademarkProgressDetailBean.caseStatus != -1 && trademarkProgressDetailBean.caseStatus != -2) {
                StringUtils2.orDefault(trademarkProgressDetailBean.trademarkUrl, "")
            } else {
                ""
            },
            "tradeMarkClassy" to StringUtils2.orDefault(trademarkProgressDetailBean.bigtypename, ""),
            "tradeMarkPro" to StringUtils2.orDefault(trademarkProgressDetailBean.status, ""),
            "tradeMarkName" to StringUtils2.orDefault(trademarkProgressDetailBean.caseName, ""),
            "caseCode" to caseCode,
            "type" to type
        )
        // The header data is serialized to JSON and used as the map key
        result[StringUtils2.orDefault(JsonUtils.toJson(extData), "")] =
            getTrademarkDataVersion24(trademarkProgressDetailBean)
        // The map always holds exactly one entry, so a consumer can read its only key for the
        // header and its only value for the rows.
        return result
    }

    // Cases with status -1 or -2 show the default trademark logo
    private fun getDefaultResId(caseStatus: Int): Int =
        if (caseStatus != -1 && caseStatus != -2) {
            R.drawable.common_rectangle_f5f5f5
        } else {
            R.drawable.icon_trademark_default_log
        }

    /**
     * Rows are built in a fixed order: image title, trademark info section, key-value rows,
     * progress section, notice section, then a trailing white space. Text fields that are missing
     * show "--".
     */
    private fun getTrademarkDataVersion24(trademarkProgressDetailBean: TrademarkProgressDetailBean): List<HolderBean> {
        val data = mutableListOf<HolderBean>()
        data.add(
            CommonImageTextTitleBean(
                StringUtils2.orDefault(trademarkProgressDetailBean.caseName, ""),
                trademarkProgressDetailBean.trademarkUrl,
                getDefaultResId(trademarkProgressDetailBean.caseStatus)
            )
        )
        data.add(
            CommonTitleWithLableBean(
                "商标信息",
                0
            )
        )
        // The business and international class rows are wrapped in one container bean, while later
        // key-value rows are added on their own; every row's lambda returns true for any key and
        // value.
        data.add(
            CommonContainerBean(
                listOf(
                    CommonKVData(
                        Pair("业务分类", StringUtils2.orDefault(trademarkProgressDetailBean.businessBranchName, "--")),
                        commonRightAndLeftKVMetaData
                    ) { key, value -> true },
                    CommonKVData(
                        Pair("国际分类", StringUtils2.orDefault(trademarkProgressDetailBean.bigtypename, "--")),
                        commonRightAndLeftKVMetaData
                    ) { key, value -> true }
                )
            )
        )
        data.add(
            CommonKVData(
                Pair("申请号/注册号", StringUtils2.orDefault(trademarkProgressDetailBean.applyCode, "--")), commonRightAndLeftKVMetaData
            ) { key, value -> true }
        )
        data.add(
            CommonKVData(
                Pair("申请日期", DateUtils2.formatDateOrDefault(trademarkProgressDetailBean.applyTime, "--")), commonRightAndLeftKVMetaData
            ) { key, value -> true }
        )
        data.add(
            CommonKVData(
                Pair("商品/服务(类似群)", StringUtils2.orDefault(trademarkProgressDetailBean.smalltypename, "--")),
                commonRightAndLeftKVMetaData
            ) { key, value -> true }
        )
        // Unlike the other rows, this value is passed without a "--" fallback, so it shows
        // whatever registerAndExpirationDateString returns.
        data.add(
            CommonKVData(
                Pair("专用权期限", trademarkProgressDetailBean.registerAndExpirationDateString),
                commonRightAndLeftKVMetaData
            ) { key, value -> true }
        )
        // Transfer cases replace the single applicant row with two rows, transferor and
        // transferee, so the row count differs by one between the branches.
        if (trademarkProgressDetailBean.isIpTrademark) {
            data.add(
                CommonKVData(
                    Pair("转让方", StringUtils2.orDefault(trademarkProgressDetailBean.transferOne, "--")),
                    commonRightAndLeftKVMetaData
                ) { _, _ -> true }
            )
            data.add(
                CommonKVData(
                    Pair("受让方", StringUtils2.orDefault(trademarkProgressDetailBean.receiveOne, "--")),
                    commonRightAndLeftKVMetaData
                ) { _, _ -> true }
            )
        } else {
            data.add(
                CommonKVData(
                    Pair("申请人", StringUtils2.orDefault(trademarkProgressDetailBean.registName, "--")),
                    commonRightAndLeftKVMetaData
                ) { key, value -> true }
            )
        }
        data.add(
            CommonKVData(
                Pair("代理机构", StringUtils2.orDefault(trademarkProgressDetailBean.agencyName, "--")),
                commonRightAndLeftKVMetaData
            ) { key, value -> true }
        )
        data.add(
            CommonSimpleTitleBean(
                stName = application.resources.getString(R.string.process_progress_str),
                titleColor = Color.parseColor("#999999")
            )
        )
        // allPreNodeInfo is a JSON string; when it is null the bean is null and the progress
        // section falls through to the empty placeholder.
        val bean = trademarkProgressDetailBean.allPreNodeInfo?.let {
            JsonUtils.fromJson(it, TrademarkProgressBean::class.java)
        }
        val flowTrackList = bean?.flowTrackList
        if (flowTrackList.isNullOrEmpty()) {
            data.add(getEmptyData())
        } else {
            // These flags are set on the parsed node objects themselves. With a single node, that
            // one node gets both currentSate and lastState.
            flowTrackList.first().currentSate = true
            flowTrackList.last().lastState = true
            // Long progress lists are folded behind an expandable item
            if (flowTrackList.size > 5) {
                val unfoldMoreBean = CommonUnfoldMoreBean()
                // Over five nodes, the rows from the false call are shown inline, and the result
                // of the true call is stored on the unfold bean, which follows them. For example,
                // 7 nodes take this branch, while 5 nodes are all added directly.
                data.addAll(unfoldMoreBean.getMoreOrAllData(flowTrackList, false))
                unfoldMoreBean.moreSearchStateList = unfoldMoreBean.getMoreOrAllData(flowTrackList, true)
                data.add(unfoldMoreBean)
            } else {
                data.addAll(flowTrackList)
            }
        }
        data.add(
            CommonTitleWithLableBean(
                "通知书列表",
                0
            )
        )
        data.add(
            NoticeTittleBean(
                "通知书名称", thirdTItleStr = "通知日", bgColor = R.color.common_f5f5f5
            )
        )
        // A null or empty notice list yields one no-data placeholder row. Otherwise the notices
        // are added as rows in their received order, and the check above guarantees the list is
        // non-null.
        if (trademarkProgressDetailBean.noticeVos.isNullOrEmpty()) {
            data.add(getEmptyData())
        } else {
            data.addAll(trademarkProgressDetailBean.noticeVos!!)
        }
        // The trailing space is always the last row, added after both the empty and non-empty
        // notice branches.
        data.add(getWhiteSpace())
        return data
    }

    /**
     * Both the progress and notice sections use this placeholder, and each call returns a new
     * instance with noData set.
     */
    private fun getEmptyData(): AppNoticeModel {
        val appNoticeModel = AppNoticeModel()
        appNoticeModel.noData = true
        return appNoticeModel
    }

    /**
     * The default height is R.dimen.common_30 on a white background; the one call above relies on
     * this default.
     */
    private fun getWhiteSpace(spaceHeightId: Int = R.dimen.common_30) =
        SimpleSpaceBean(spaceHeightId, R.color.common_white)
}
