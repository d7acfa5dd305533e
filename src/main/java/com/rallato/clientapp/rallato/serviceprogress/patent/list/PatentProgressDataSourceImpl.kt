/*
 * Backs the patent progress search list: it loads case-status filter options from the server and
 * then fetches cases for the selected status. reqFilterData builds one filter group with one row.
 * The row starts with the entry from TrademarkStatusUtil.createStatus and then has one entry per
 * server status. reqSearchData reads the checked entry of that same first row. Status "100" gives
 * an unpaged overview split into titled sections per status; any other status gives a paged query
 * for that status alone.
 */
package com.rallato.clientapp.rallato.serviceprogress.patent.list

import com.rallato.clientapp.common.common.net.toBean

import com.rallato.clientapp.common.common.net.api

import android.app.Application

import com.rallato.clientapp.common.common.PagingDataHelper
import com.rallato.clientapp.common.common.bindPagingData
import com.rallato.clientapp.common.widget.filterview.FilterNavBean
import com.rallato.clientapp.common.widget.filterview.FilterNavListBean as FilterNavGroupBean
import com.rallato.clientapp.common.widget.filterview.IFilterViewData
import com.rallato.clientapp.common.widget.filterview.filterNavGroupHorizontalMetaData
import com.rallato.clientapp.common.widget.filterview.filterNavLineMetaData
import com.rallato.clientapp.common.widget.simple.SimpleSpaceHolder
import com.rallato.clientapp.rallato.R
import com.rallato.clientapp.rallato.common.bean.CommonMoreHolderBean
import com.rallato.clientapp.rallato.common.bean.CommonTitleHolderBean
import com.rallato.clientapp.rallato.common.searchresult.SearchCommonDataSourceWithFilter
import com.rallato.clientapp.rallato.serviceprogress.TrademarkStatusUtil
import com.rallato.clientapp.rallato.serviceprogress.common.bean.CaseStatusVO
import com.rallato.clientapp.rallato.serviceprogress.common.bean.ProgressSearchAllBean
import com.rallato.clientapp.rallato.serviceprogress.patent.list.bean.PatentProgressQureyBean
import com.rallato.clientapp.rallato.trademark.search.bean.TrademarkStatusBean
import com.rallato.clientapp.vendor.utils.StringUtils2
import com.rallato.clientapp.widget.viewholder.CommonTipTitleViewHolder
import com.rallato.newlogin.api.IQzdLoginHelperProvider
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderBean

import io.reactivex.Observable
import io.reactivex.functions.Function

import java.util.ArrayList
import java.util.HashMap

/**
 * 专利进度管理列表
 */
class PatentProgressDataSourceImpl(application: Application, var searchContentType: Int) : SearchCommonDataSourceWithFilter<HolderBean>(application, 40) {

    override fun reqSearchData(
        searchKey: String,
        enterpriseName: String?,
        filterGroupTitleBean: FilterNavGroupBean,
        pagingDataHelper: PagingDataHelper
    ): Observable<out List<HolderBean>> {

        // The first checked entry of the first row is used. The row must contain a checked
        // TrademarkStatusBean, or the cast fails.
        val tradeRegisterType = filterGroupTitleBean.navList[0].filterViewList.find { trademarkStatusBean ->
            trademarkStatusBean.checked
        } as TrademarkStatusBean

        return when {
            "100" == tradeRegisterType.status -> {
                // appId is always sent. searchKey is added only when it is not empty, so an empty
                // key searches without a keyword filter.
                HashMap<String, String>().apply {
                    //appId需要时取当前企业的ID
                    put("appId", IQzdLoginHelperProvider.getLoginHelperProvider().getCompanyId())
                    if (searchKey.length > 0) {
                        put("searchKey", searchKey)
                    }
                }.run {
                    // Each status group with a non-empty caseInfoList becomes a title, its first
                    // three cases, a "more" row when it has three or more cases, and a spacer. For
                    // example, a group of 5 gives 6 rows (title, 3 cases, more, spacer), and a
                    // group of 2 gives 4 rows.
                    api().postJson("/qzd-bff-app/qzd/v1/patent/queryAll", this).toBean(ProgressSearchAllBean.WrapperPatentProgressSearchAllBean::class.java).map {
                        val listAll: MutableList<HolderBean> = ArrayList()
                        // A null caseList or a null caseInfoList adds no rows.
                        it.data.caseList?.forEach {
                            it.caseInfoList?.apply {
                                if (isNotEmpty()) {
                                    listAll.add(CommonTitleHolderBean(StringUtils2.valueOrDefault(it.statusName), true))
                                    listAll.addAll(take(3))
                                    // The test is size >= 3, so a group with exactly three cases
                                    // also gets a "more" row carrying the searchKey and its
                                    // statusCode.
                                    if (size >= 3) {
                                        listAll.add(CommonMoreHolderBean(searchKey, application.resources.getString(R.string.home_search_check_more_str), it.statusCode))
                                    }
                                    listAll.add(SimpleSpaceHolder.SimpleSpaceBean(bgColorRes = R.color.common_activity_bg))
                                }
                            }
                        }
                        // The header with the server's countResult goes at index 0 only when rows
                        // exist, so an empty result stays an empty list with no header.
                        if (listAll.size > 0) {
                            listAll.add(0, CommonTipTitleViewHolder.CommonTipTitleData().apply {
                                titleStr = application.resources.getString(R.string.qzd_search_counts_str, it.data.countResult.toString())
                            })
                        }
                        listAll
                    }
                }
            }
            else -> {
                HashMap<String, String>().apply {
                    put("appId", IQzdLoginHelperProvider.getLoginHelperProvider().getCompanyId())
                    if (searchKey.length > 0) {
                        put("searchKey", searchKey)
                    }
                    // The selected status string is sent as caseStatus. This narrows the query to
                    // that single status.
                    put("caseStatus",tradeRegisterType.status)
                }.let {
                    // Paging parameters are written into the same map before the post.
                    // bindPagingData then ties the response to the helper, and RecordsMapper keeps
                    // only the records.
                    pagingDataHelper.addPageParams(it)
                    api().postJson("/qzd-bff-app/qzd/v1/patent/queryByType", it).toBean(PatentProgressQureyBean.WrapperCaseListItemInfoModel::class.java).bindPagingData(pagingDataHelper).map(
                        RecordsMapper
                    )
                }
            }
        }
    }

    override fun reqFilterData(): Observable<FilterNavGroupBean> {
        return HashMap<String, String>().apply {
            put("type", "1")
        }.run {
            api().postJson("/qzd-bff-app/qzd/v1/ips/getCaseStatus", this).toBean(CaseStatusVO.CaseStatusVOWrappBean::class.java)
                .map {
                    //过滤数据更新
                    val listAll: MutableList<IFilterViewData> = ArrayList()
                    it.data.forEach {
                        // A null statusCode becomes an empty code string. An entry starts checked
                        // when its code equals searchContentType, so the given content type is
                        // preselected.
                        listAll.add(TrademarkStatusBean(StringUtils2.valueOrDefault(it.statusName), StringUtils2.valueOrDefault(it.statusCode?.toString(), ""), searchContentType == it.statusCode))
                    }

                    // The entry built from searchContentType is inserted at index 0, so it always
                    // appears first in the row.
                    listAll.add(0, TrademarkStatusUtil.createStatus(searchContentType))
                    // All entries go into one row inside one group, matching the navList[0] lookup
                    // in reqSearchData.
                    FilterNavBean(listAll, filterNavLineMetaData).run {
                        val arrayListOf = arrayListOf(this)
                        FilterNavGroupBean(arrayListOf, filterNavGroupHorizontalMetaData)
                    }
                }
        }
    }

    /**
     * A stateless mapper that returns the response's records list unchanged.
     */
    private object RecordsMapper : Function<PatentProgressQureyBean.WrapperCaseListItemInfoModel, List<PatentProgressQureyBean>> {
        override fun apply(it: PatentProgressQureyBean.WrapperCaseListItemInfoModel): List<PatentProgressQureyBean> {
            return it.data.records
        }
    }
}
