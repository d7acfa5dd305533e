/*
 * Backs the service-progress list with two requests. reqFilterData loads the case statuses and
 * builds one horizontal filter group holding a single line of status choices. reqSearchData reads
 * the checked choice back from that group and posts a paged case-state query. searchContentType
 * decides which status starts checked, and returned records are stamped with the status they were
 * requested under.
 */
package com.rallato.clientapp.rallato.serviceprogress.project.list

import android.app.Application
import com.rallato.clientapp.common.common.PagingDataHelper
import com.rallato.clientapp.common.common.bindPagingData
import com.rallato.clientapp.common.common.net.api
import com.rallato.clientapp.common.common.net.toBean as convertTo
import com.rallato.clientapp.common.widget.filterview.FilterNavBean
import com.rallato.clientapp.common.widget.filterview.FilterNavListBean as FilterNavGroupBean
import com.rallato.clientapp.common.widget.filterview.IFilterViewData
import com.rallato.clientapp.common.widget.filterview.filterNavGroupHorizontalMetaData
import com.rallato.clientapp.common.widget.filterview.filterNavLineMetaData
import com.rallato.clientapp.rallato.common.searchresult.SearchCommonDataSourceWithFilter
import com.rallato.clientapp.rallato.serviceprogress.TrademarkStatusUtil
import com.rallato.clientapp.rallato.serviceprogress.common.bean.CaseStatusVO
import com.rallato.clientapp.rallato.serviceprogress.project.list.bean.ProjectProgressItemBean
import com.rallato.clientapp.rallato.trademark.search.bean.TrademarkStatusBean
import com.rallato.clientapp.vendor.utils.StringUtils2
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderBean
import io.reactivex.Observable

/**
 * 展示项目：服务进度 列表数据请求
 */
class ProjectProgressDataSourceImpl(application: Application, var searchContentType: Int) : SearchCommonDataSourceWithFilter<HolderBean>(application, 43) {

    /**
     * Builds the body from the checked status and the paging helper, then unwraps the reply to its
     * records; searchKey and enterpriseName are not used.
     */
    override fun reqSearchData(
            searchKey: String,
            enterpriseName: String?,
            filterGroupTitleBean: FilterNavGroupBean,
            pagingDataHelper: PagingDataHelper
    ): Observable<out List<HolderBean>> {

        // Only the first nav line is read, matching the single line reqFilterData builds; the cast
        // gives null when nothing is checked or the checked item is another type.
        val trademarkStatus =
                filterGroupTitleBean.navList[0].filterViewList.find {
                    it.checked
                } as? TrademarkStatusBean
        val params: MutableMap<String, String> = HashMap()
        trademarkStatus?.let {
            // A checked status of "100" sends no caseStatus, so the query is not narrowed by
            // status; any other code is sent as is, e.g. "3" gives caseStatus=3.
            if (it.status != 100.toString()) {
                params["caseStatus"] = it.status
            }
        }
        pagingDataHelper.addPageParams(params)

        return api().postJson("/qzd-bff-app/qzd/v1/policy/queryCaseState", params)
                .convertTo(ProjectProgressItemBean.WrapperProjectProgressItemBean::class.java)
                .bindPagingData(pagingDataHelper)
                .map {
                    // Each record gets the requested status as an Int, or null when no status was
                    // checked.
                    it.data.records.forEach { item -> item.reqStatus = trademarkStatus?.status?.toInt() }
                    it.data.records
                }
    }

    override fun reqFilterData(): Observable<FilterNavGroupBean> {
        val params = hashMapOf("type" to "4")
        return api().postJson("/qzd-bff-app/qzd/v1/ips/getCaseStatus", params)
                .convertTo(CaseStatusVO.CaseStatusVOWrappBean::class.java).map {
                    val list = arrayListOf<IFilterViewData>()
                    // A server status starts checked when its statusCode equals searchContentType;
                    // a missing code becomes an empty status string.
                    it.data.forEach { caseStatusVO ->
                        list.add(
                                TrademarkStatusBean(
                                        StringUtils2.nullToDefault(caseStatusVO.statusName),
                                        StringUtils2.toStringOrDefault(caseStatusVO.statusCode, ""),
                                        searchContentType == caseStatusVO.statusCode
                                )
                        )
                    }

                    // Index 0 puts the status built from searchContentType ahead of every server
                    // status.
                    list.add(0, TrademarkStatusUtil.createStatus(searchContentType))

                    val filterNavBeans = arrayListOf(
                            FilterNavBean(list, filterNavLineMetaData)
                    )
                    FilterNavGroupBean(filterNavBeans, filterNavGroupHorizontalMetaData)
                }
    }
}
