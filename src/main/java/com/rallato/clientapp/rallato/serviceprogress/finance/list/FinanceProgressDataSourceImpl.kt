/*
 * Supplies the finance-progress search screen with its status filter and its paged list of cases.
 * reqFilterData posts the status request, and dataList turns the reply into one horizontal filter
 * group. reqSearchData then reads the checked entry of that group and sends it with the page
 * parameters. StatusRecordMapper stamps the chosen status onto each returned record.
 * searchContentType decides which status starts checked.
 */
package com.rallato.clientapp.rallato.serviceprogress.finance.list

import android.app.Application
import com.rallato.clientapp.common.common.PagingDataHelper
import com.rallato.clientapp.common.common.bindPagingData
import com.rallato.clientapp.common.common.net.api
import com.rallato.clientapp.common.common.net.toBean as asResponseList
import com.rallato.clientapp.common.widget.filterview.FilterNavBean
import com.rallato.clientapp.common.widget.filterview.FilterNavListBean as FilterNavGroupBean
import com.rallato.clientapp.common.widget.filterview.IFilterViewData
import com.rallato.clientapp.common.widget.filterview.filterNavGroupHorizontalMetaData
import com.rallato.clientapp.common.widget.filterview.filterNavLineMetaData
import com.rallato.clientapp.rallato.common.searchresult.SearchCommonDataSourceWithFilter
import com.rallato.clientapp.rallato.serviceprogress.TrademarkStatusUtil
import com.rallato.clientapp.rallato.serviceprogress.common.bean.CaseStatusVO
import com.rallato.clientapp.rallato.serviceprogress.finance.list.bean.FinanceProgressItemBean
import com.rallato.clientapp.rallato.trademark.search.bean.TrademarkStatusBean
import com.rallato.clientapp.vendor.utils.or
import com.rallato.clientapp.vendor.utils.orEmpty
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderBean
import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * searchContentType is compared with each statusCode in dataList, so a value of 3 pre-checks the
 * status whose code is 3.
 */
internal class FinanceProgressDataSourceImpl(
    application: Application,
    var searchContentType: Int
) :
    SearchCommonDataSourceWithFilter<HolderBean>(application, 44) {

    /**
     * requests all filter list
     */
    override fun reqFilterData(): Observable<FilterNavGroupBean> {
        val url = "/qzd-bff-app/qzd/v1/ips/getCaseStatus"
        val params = hashMapOf<String, String>(
            "type" to 5.toString()
        )
        return api().postJson(url, params)
            .asResponseList(CaseStatusVO.CaseStatusVOWrappBean::class.java)
            .map { dataList(it) }
    }

    override fun reqSearchData(
        searchKey: String,
        enterpriseName: String?,
        filterGroupTitleBean: FilterNavGroupBean,
        pagingDataHelper: PagingDataHelper
    ): Observable<out List<HolderBean>> {
        // Only the first checked entry of the first group counts; dataList always builds exactly
        // one group, so index 0 exists for groups it produced.
        val selectedData =
            filterGroupTitleBean.navList[0].filterViewList.firstOrNull { it.checked }
        // An entry of any other type becomes null here, so no caseStatus is sent, the same as
        // choosing 100.
        val param = selectedData as? TrademarkStatusBean
        val params = HashMap<String, String>()
        // 状态 100 表示全部, 不作为筛选条件
        if (param != null && param.status != 100.toString()) {
            params["caseStatus"] = param.status
        }
        // Page parameters share the map with caseStatus, and the same helper is bound to the reply
        // so paging follows this request.
        pagingDataHelper.addPageParams(params)
        return api().postJson("/qzd-bff-app/qzd/v1/policy/queryFinanceCaseState", params)
            .asResponseList(FinanceProgressItemBean.WrapperProjectProgressItemBean::class.java)
            .bindPagingData(pagingDataHelper)
            .map(StatusRecordMapper(param))
    }

    /**
     * Copies the selected status onto every record as reqStatus, so each item knows which filter
     * produced it; with no selection reqStatus stays null.
     */
    private class StatusRecordMapper(private val bean: TrademarkStatusBean?) : Function<FinanceProgressItemBean.WrapperProjectProgressItemBean, List<FinanceProgressItemBean>> {
        override fun apply(it: FinanceProgressItemBean.WrapperProjectProgressItemBean): List<FinanceProgressItemBean> {
            it.data.records.forEach {
                it.reqStatus = bean?.status?.toInt()
            }
            return it.data.records
        }
    }

    /**
     * Builds one entry per returned status, with statusName as the label and the code as text,
     * checked when the code equals searchContentType. The entry from TrademarkStatusUtil is then
     * inserted first at index 0, and the list is wrapped as a single line inside a horizontal
     * group.
     */
    private fun dataList(it: CaseStatusVO.CaseStatusVOWrappBean): FilterNavGroupBean {
        val r = mutableListOf<IFilterViewData>()
        it.data.forEach {
            r += TrademarkStatusBean(
                it.statusName.or(), it.statusCode?.toString().orEmpty(""),
                searchContentType == it.statusCode
            )
        }
        r.add(0, TrademarkStatusUtil.createStatus(searchContentType))
        return FilterNavGroupBean(
            mutableListOf(
                FilterNavBean(r, filterNavLineMetaData)
            ), holderMetaData = filterNavGroupHorizontalMetaData
        )
    }
}
