/*
 * Supplies the data for the trademark search screen. reqFilterData builds the two filter panels
 * locally, and reqSubFilterData fetches the class list for the second panel. reqSearchData turns
 * the checked filters and the search key into paged list requests. Filter state lives in the nav
 * bean that is passed back in, and a panel is read only once its needReqData flag is false.
 */
package com.rallato.clientapp.rallato.trademark.search

import android.app.Application
import com.rallato.clientapp.common.common.PagingDataHelper
import com.rallato.clientapp.common.common.bindPagingData
import com.rallato.clientapp.common.common.net.api
import com.rallato.clientapp.common.common.net.toBean
import com.rallato.clientapp.common.widget.checkview.filterChecked
import com.rallato.clientapp.common.widget.filterview.FilterNavListBean as FilterNavGroupBean
import com.rallato.clientapp.common.widget.filterview.IFilterViewData
import com.rallato.clientapp.rallato.common.searchresult.SearchCommonDataSourceWithFilter
import com.rallato.clientapp.rallato.trademark.search.bean.TrademarkClassifyBean
import com.rallato.clientapp.rallato.trademark.search.bean.TrademarkInQueryBean
import io.reactivex.Observable
import java.util.HashMap

class TrademarkClassifyDataSourceImpl(application: Application) :
    SearchCommonDataSourceWithFilter<TrademarkInQueryBean.TrademarkVo>(application, 3) {
    override fun reqFilterData(): Observable<FilterNavGroupBean> =
        Observable.fromCallable<FilterNavGroupBean>(TrademarkFilterProvider)

    /**
     * Emits the same filter data object it received, after FilterGroupListMapper has filled it.
     */
    override fun reqSubFilterData(iFilterViewData: IFilterViewData): Observable<IFilterViewData> =
        api().postJson(
            "/qzd-bff-app/qzd/v1/trademark/trademarkTypes"
        ).toBean(
            TrademarkClassifyBean.TrademarkClassifyWrapperBean::class.java
        ).map(FilterGroupListMapper(iFilterViewData))

    override fun reqSearchData(
        searchKey: String,
        enterpriseName: String?,
        filterGroupTitleBean: FilterNavGroupBean,
        pagingDataHelper: PagingDataHelper
    ): Observable<out List<TrademarkInQueryBean.TrademarkVo>> {
        val params = HashMap<String, String>()

        // Index 0 is the status panel and index 1 is the class panel, in the order
        // TrademarkFilterProvider builds them.
        val filterView = filterGroupTitleBean.navList[0].filterViewList
        var statusParams = ""
        filterView[0].run {
            if (!needReqData) {
                // Each checked item gives its status string. The unregistered item already holds a
                // comma list, so checking it sends five comma-separated values.
                statusParams = filterGroupList[0].filterItemList.filterChecked(
                    true
                ).joinToString(",", transform = TrademarkStatusNameMapper)
                // 未选择状态时默认查询已注册
                if (statusParams.isEmpty()) {
                    params["status"] = "已注册"
                } else {
                    params["status"] = statusParams
                }
            }
        }

        filterView[1].run {
            // Stays true until reqSubFilterData has filled the class list, so no classify
            // parameter is sent before that.
            if (!needReqData) {
                // Each item is cast to TrademarkClassifyBean, and a bigTypeName shorter than three
                // characters makes substring throw.
                params["classify"] = filterGroupList[0].filterItemList.filterChecked(
                    true
                ).map {
                    // 取 bigTypeName 下标 1 开始的两个字符作为类别参数，多个类别由英文逗号分隔
                    (it as TrademarkClassifyBean).bigTypeName.substring(1..2)
                }.joinToString(",")
            }
        }
        params["content"] = searchKey
        pagingDataHelper.addPageParams(params)
        // The mapper receives statusParams, which is empty when nothing is checked, not the
        // default that params sends.
        return api().postJson(
            "/qzd-bff-app/qzd/v1/trademark/zhichan/trademarkList",
            params
        ).toBean(
            TrademarkInQueryBean.TradeMarkInQueryWrapperBean::class.java
        ).bindPagingData(pagingDataHelper)
            .flatMap(TrademarkListMapper(statusParams))
    }
}
