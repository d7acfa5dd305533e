package com.rallato.clientapp.rallato.serviceprogress.copyright.list

import android.app.Application
import com.rallato.clientapp.common.common.PagingDataHelper
import com.rallato.clientapp.common.common.bindPagingData
import com.rallato.clientapp.common.common.net.api
import com.rallato.clientapp.common.common.net.toBean as convertTo
import com.rallato.clientapp.common.widget.filterview.FilterNavBean
import com.rallato.clientapp.common.widget.filterview.FilterNavListBean as FilterNavGroupBean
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
import com.rallato.clientapp.rallato.serviceprogress.copyright.list.bean.CopyrightProgressQureyBean
import com.rallato.clientapp.rallato.trademark.search.bean.TrademarkStatusBean
import com.rallato.clientapp.vendor.utils.toStringOrDefault
import com.rallato.clientapp.widget.viewholder.CommonTipTitleViewHolder
import com.rallato.newlogin.api.IQzdLoginHelperProvider
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderBean
import io.reactivex.Observable
import io.reactivex.functions.Function

@Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
class CopyrightProgressDataSourceImpl(
    application: Application,
    /**
     * 选中的案件状态码，与状态列表中的 statusCode 比较以标记选中项
     */
    var searchContentType: Int
) :
    SearchCommonDataSourceWithFilter<HolderBean>(application, 41) {

    override fun reqFilterData(): Observable<FilterNavGroupBean> {
        val params = HashMap<String, String>()
        params["type"] = "3"
        return api().postJson("/qzd-bff-app/qzd/v1/ips/getCaseStatus", params)
            .convertTo(CaseStatusVO.CaseStatusVOWrappBean::class.java)
            .map {
                val filterMetaList: MutableList<TrademarkStatusBean> = mutableListOf()
                it.data.forEach {
                    // Each status becomes one entry, checked only when its code equals
                    // searchContentType; e.g. with searchContentType 2 and codes 1, 2, 3, only the
                    // code-2 entry is checked.
                    val selected = searchContentType == it.statusCode
                    filterMetaList.add(
                        TrademarkStatusBean(
                            it.statusName.toStringOrDefault(),
                            it.statusCode.toStringOrDefault(""),
                            selected
                        )
                    )
                }
                // An extra entry built from searchContentType is put at index 0, ahead of the
                // server statuses, so it is always first in the line.
                filterMetaList.add(0, TrademarkStatusUtil.createStatus(searchContentType))
                // Exactly one FilterNavBean line goes into the group; reqSearchData reads
                // navList[0], so this line must stay first.
                FilterNavGroupBean(
                    mutableListOf(
                        FilterNavBean(
                            filterMetaList,
                            filterNavLineMetaData
                        )
                    ),
                    filterNavGroupHorizontalMetaData
                )
            }
    }

    override fun reqSearchData(
        searchKey: String,
        enterpriseName: String?,
        filterGroupTitleBean: FilterNavGroupBean,
        pagingDataHelper: PagingDataHelper
    ): Observable<out List<HolderBean>> {
        // The first checked entry of the first filter line decides the query; the line is expected
        // to hold a checked TrademarkStatusBean, as reqFilterData builds it.
        val checkedStatusTitle =
            filterGroupTitleBean.navList[0].filterViewList.find { it.checked } as TrademarkStatusBean
        // Any status other than "100" is queried on its own with paging, while "100" takes the
        // query-all branch below.
        return if (checkedStatusTitle.status != "100") {
            // 查询单个状态
            val requestParams = HashMap<String, String>()
            requestParams["appId"] =
                IQzdLoginHelperProvider.getLoginHelperProvider().getCompanyId()
            // An empty search key is left out of the request rather than sent as an empty value.
            if (searchKey.isNotEmpty()) {
                requestParams["searchKey"] = searchKey
            }
            requestParams["caseStatus"] = checkedStatusTitle.status
            // Only this branch adds page parameters and binds the helper; the query-all branch
            // returns one unpaged response.
            pagingDataHelper.addPageParams(requestParams)
            api().postJson("/qzd-bff-app/qzd/v1/copyRight/queryByType", requestParams)
                    .convertTo(CopyrightProgressQureyBean.WrapperCopyrightProgressQureyBean::class.java).bindPagingData(pagingDataHelper).map(CopyrightRecordsMapper.instance)
        } else {// 全部搜索
            val requestParams = HashMap<String, String>()
            requestParams["appId"] =
                IQzdLoginHelperProvider.getLoginHelperProvider().getCompanyId()
            if (searchKey.isNotEmpty()) {
                requestParams["searchKey"] = searchKey
            }

            api().postJson("/qzd-bff-app/qzd/v1/copyRight/queryAll", requestParams)
                .convertTo(ProgressSearchAllBean.WrapperCopyrightProgressSearchAllBean::class.java)
                .map { wrapper ->
                    val list: MutableList<HolderBean> = mutableListOf()
                    // A null caseList yields an empty list, and then no count header is added
                    // either.
                    if (wrapper.data.caseList != null) {
                        for (caseRetModel in wrapper.data.caseList!!) {
                            // Each status with cases gives a title row, up to three cases, a
                            // "more" row when it has three or more, and a spacer; e.g. five cases
                            // give 6 rows, and two cases give 4.
                            if (caseRetModel.caseInfoList != null && caseRetModel.caseInfoList.isNotEmpty()) {
                                list.add(
                                    CommonTitleHolderBean(
                                        caseRetModel.statusName.toStringOrDefault(),
                                        true
                                    )
                                )
                                list.addAll(caseRetModel.caseInfoList.take(3))
                                // The check is >= 3, so a status with exactly three cases still
                                // gets a "more" row, carrying the search key and status code.
                                if (caseRetModel.caseInfoList.size >= 3) {
                                    list.add(
                                        CommonMoreHolderBean(
                                            searchKey,
                                            application.resources.getString(R.string.home_search_check_more_str),
                                            caseRetModel.statusCode
                                        )
                                    )
                                }
                                list.add(
                                    SimpleSpaceHolder.SimpleSpaceBean(bgColorRes = R.color.common_activity_bg)
                                )
                            }
                        }
                    }

                    // The count header built from countResult goes to index 0 only when some
                    // status produced rows.
                    if (list.size > 0) {
                        list.add(
                            0,
                            CommonTipTitleViewHolder.CommonTipTitleData().apply {
                                titleStr = application.resources.getString(
                                    R.string.qzd_search_counts_str,
                                    wrapper.data.countResult.toString()
                                )
                            })
                    }
                    list
                }
        }
    }


    // 取出分页结果中的记录列表
    private class CopyrightRecordsMapper private constructor() :
        Function<CopyrightProgressQureyBean.WrapperCopyrightProgressQureyBean, List<CopyrightProgressQureyBean>> {

        /**
         * Returns the records of one page as they are, with no extra rows.
         */
        override fun apply(wrapper: CopyrightProgressQureyBean.WrapperCopyrightProgressQureyBean): List<CopyrightProgressQureyBean> {
            return wrapper.data.records
        }

        companion object {

            /**
             * The mapper holds no state, so one shared instance serves every single-status
             * request.
             */
            val instance = CopyrightRecordsMapper()
        }
    }

}
