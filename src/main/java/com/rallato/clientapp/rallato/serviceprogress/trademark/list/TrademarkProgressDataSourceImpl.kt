/*
 * Supplies trademark case-progress search results and the status filter for a searchable list
 * screen. reqFilterData fetches case statuses and builds one horizontal row of selectable
 * TrademarkStatusBean entries. reqSearchData reads the checked entry of that row's first nav and
 * branches on its status. It either queries one status page by page, or queries all statuses and
 * flattens them into titled groups. The filter must therefore be built, with an entry checked,
 * before any search runs.
 */
package com.rallato.clientapp.rallato.serviceprogress.trademark.list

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
import com.rallato.clientapp.common.widget.simple.SimpleSpaceHolder
import com.rallato.clientapp.rallato.R
import com.rallato.clientapp.rallato.common.bean.CommonMoreHolderBean
import com.rallato.clientapp.rallato.common.bean.CommonTitleHolderBean
import com.rallato.clientapp.rallato.common.searchresult.SearchCommonDataSourceWithFilter
import com.rallato.clientapp.rallato.serviceprogress.TrademarkStatusUtil
import com.rallato.clientapp.rallato.serviceprogress.common.bean.CaseStatusVO
import com.rallato.clientapp.rallato.serviceprogress.common.bean.ProgressSearchAllBean
import com.rallato.clientapp.rallato.serviceprogress.trademark.list.bean.TrademarkProgressQureyBean
import com.rallato.clientapp.rallato.trademark.search.bean.TrademarkStatusBean
import com.rallato.clientapp.vendor.utils.JsonUtils
import com.rallato.clientapp.vendor.utils.toSafeString
import com.rallato.clientapp.widget.viewholder.CommonTipTitleViewHolder
import com.rallato.newlogin.api.IQzdLoginHelperProvider
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderBean

import io.reactivex.Observable

import okhttp3.MediaType
import okhttp3.RequestBody

import java.util.ArrayList
import java.util.HashMap

/**
 * searchContentType is compared with each fetched status code in reqFilterData to decide which
 * entry starts checked.
 */
class TrademarkProgressDataSourceImpl(
    application: Application,
    var searchContentType: Int
) : SearchCommonDataSourceWithFilter<HolderBean>(application, 42) {


    override fun reqSearchData(
        searchKey: String,
        enterpriseName: String?,
        filterGroupTitleBean: FilterNavGroupBean,
        pagingDataHelper: PagingDataHelper
    ): Observable<out List<HolderBean>> {

        val navBean = filterGroupTitleBean.navList[0]
        // A checked TrademarkStatusBean must exist in the first nav; otherwise firstOrNull yields
        // null or the wrong type and the cast throws.
        val filterData = navBean.filterViewList.firstOrNull { it.checked } as TrademarkStatusBean

        val params = HashMap<String, String>()
        params["appId"] = IQzdLoginHelperProvider.getLoginHelperProvider().getCompanyId()
        // An empty key is left out, so the request carries no searchKey field at all.
        if (searchKey.isNotEmpty()) {
            params["searchKey"] = searchKey
        }
        // status "100" queries all cases grouped by their status
        if (filterData.status != "100") {
            params["caseStatus"] = filterData.status

            // Only the single-status branch adds page parameters and is bound to pagingDataHelper;
            // the all-statuses branch sends neither and returns just the groups from one response.
            pagingDataHelper.addPageParams(params)
            val json = JsonUtils.toJson(params)
            // If toJson returns null, an empty string is sent as the body.
            val body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json ?: "")
            return api().postBody("/qzd-bff-app/qzd/v1/trademark/queryByType", body)
                .convertTo(TrademarkProgressQureyBean.WrapperTrademarkProgressQureyBean::class.java)
                .bindPagingData(pagingDataHelper)
                .map { it.data.records }
        } else {

            val json = JsonUtils.toJson(params)
            val body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json ?: "")
            return api().postBody("/qzd-bff-app/qzd/v1/trademark/queryAll", body)
                .convertTo(ProgressSearchAllBean.WrapperTrademarkProgressSearchAllBean::class.java)
                .map { wrapper ->

                    val result = ArrayList<HolderBean>()

                    wrapper.data.caseList?.run {
                        for (it in this) {
                            val caseInfoList = it.caseInfoList
                            // Statuses with a null or empty case list add no rows, not even a
                            // title.
                            if (caseInfoList == null || caseInfoList.isEmpty()) {
                                continue
                            }

                            result.add(CommonTitleHolderBean(it.statusName.toSafeString(), true))

                            // At most three cases per status are shown inline.
                            result.addAll(caseInfoList.take(3))

                            // The check is >= 3, so a status with exactly three cases also gets a
                            // "more" row. For example, 5 cases give a title, 3 cases, a more row
                            // and a spacer (6 rows), while 2 cases give a title, 2 cases and a
                            // spacer (4 rows).
                            if (caseInfoList.size >= 3) {
                                result.add(
                                    CommonMoreHolderBean(
                                        searchKey,
                                        application.resources.getString(R.string.home_search_check_more_str),
                                        it.statusCode
                                    )
                                )
                            }

                            result.add(SimpleSpaceHolder.SimpleSpaceBean(bgColorRes = R.color.common_activity_bg))
                        }
                    }


                    // The count header is inserted only when some group produced rows, so an empty
                    // result stays an empty list. It is placed at index 0, above every group, and
                    // shows countResult from the response.
                    if (result.size > 0) {
                        val tipTitleData = CommonTipTitleViewHolder.CommonTipTitleData()
                        tipTitleData.titleStr = application.resources.getString(
                            R.string.qzd_search_counts_str,
                            wrapper.data.countResult.toString()
                        )
                        result.add(0, tipTitleData)
                    }



                    result
                }
        }
    }

    override fun reqFilterData(): Observable<FilterNavGroupBean> {

        val params = HashMap<String, String>()
        params["type"] = "2"

        return api().postJson("/qzd-bff-app/qzd/v1/ips/getCaseStatus", params)
            .convertTo(CaseStatusVO.CaseStatusVOWrappBean::class.java)
            .map {

                val caseStatusList = ArrayList<IFilterViewData>()

                for (caseStatus in it.data) {
                    caseStatusList.add(
                        TrademarkStatusBean(
                            caseStatus.statusName.toSafeString(),
                            caseStatus.statusCode?.toString().toSafeString(),
                            searchContentType == caseStatus.statusCode
                        )
                    )
                }

                // The entry from TrademarkStatusUtil goes at index 0, ahead of every fetched
                // status.
                caseStatusList.add(0, TrademarkStatusUtil.createStatus(searchContentType))

                val filterNavViewBeanList = arrayListOf(
                    FilterNavBean(
                        caseStatusList,
                        filterNavLineMetaData
                    )
                )


                // The group holds exactly one nav, which is the navList[0] that reqSearchData
                // reads.
                FilterNavGroupBean(filterNavViewBeanList, filterNavGroupHorizontalMetaData)
            }
    }


}
