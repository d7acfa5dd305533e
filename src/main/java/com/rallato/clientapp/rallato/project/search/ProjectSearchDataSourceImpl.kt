/*
 * Supplies project search results and the filter panel for a search screen with filters. A search
 * sends the selected filters, the key and the paging fields as one JSON body. The reply is passed
 * through bindPagingData, and ProjectRecordsMapper then pulls out the record list. Filter data for
 * guests and merchant hosts comes straight from the condition list. For everyone else it is a
 * chain of staff check, company region and condition list, which decides whether a preset city is
 * applied and broadcasts "no_city" when it is not. Saving a history key can also store it through
 * saveSearchKeyToAll.
 */
package com.rallato.clientapp.rallato.project.search

import android.app.Application
import android.content.Intent
import android.support.v4.content.LocalBroadcastManager
import com.rallato.clientapp.common.common.PagingDataHelper
import com.rallato.clientapp.common.common.bindPagingData
import com.rallato.clientapp.common.common.net.api
import com.rallato.clientapp.common.common.net.toBean
import com.rallato.clientapp.common.common.url.LoginHelper
import com.rallato.clientapp.common.common.utils.AppMetaData
import com.rallato.clientapp.common.widget.filterview.FilterNavListBean as FilterNavGroupBean
import com.rallato.clientapp.rallato.project.util.ProjectCommonUtil
import com.rallato.clientapp.rallato.common.searchresult.SearchCommonDataSourceWithFilter
import com.rallato.clientapp.rallato.project.bean.BaseRegionBean
import com.rallato.clientapp.rallato.project.bean.BaseResultBean
import com.rallato.clientapp.rallato.project.bean.ProjectFilterBean
import com.rallato.clientapp.rallato.project.bean.ProjectInQueryBean
import com.rallato.clientapp.vendor.utils.JsonUtils
import com.rallato.clientapp.vendor.utils.StringUtils2
import com.rallato.greendao.history.SearchItem
import io.reactivex.Observable
import io.reactivex.functions.Function
import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * Search history is saved differently depending on isSaveSearchKeyToAll, as handled in
 * saveHistorySearchKey.
 */
class ProjectSearchDataSourceImpl(
    application: Application,
    private val isSaveSearchKeyToAll: Boolean,
    isItemRootClick: Boolean
) : SearchCommonDataSourceWithFilter<ProjectInQueryBean>(application, 4) {

    override fun reqSearchData(
        searchKey: String,
        enterpriseName: String?,
        filterGroupTitleBean: FilterNavGroupBean,
        pagingDataHelper: PagingDataHelper
    ): Observable<out List<ProjectInQueryBean>> {
        // The filter selections are converted to request fields and then copied into a mutable
        // map, so the search key and paging fields can be added on top.
        val params: MutableMap<String, Any> = ProjectCommonUtil.toRequestParams(filterGroupTitleBean, 2).toMutableMap()
        // Set after the filter fields, so it replaces any searchKey entry the filters produced.
        params["searchKey"] = searchKey
        // The helper writes its page fields into the same map, so they travel in the same JSON
        // body.
        pagingDataHelper.addPageParamsObject(params)
        // If JsonUtils.toJson returns null, an empty string is sent as the body.
        val body = RequestBody.create(
            MediaType.parse("application/json;charset=utf-8"),
            StringUtils2.ifNull(JsonUtils.toJson(params), "")
        )

        // The order matters: toBean parses the wrapper, bindPagingData lets the helper see the
        // page result, and only then does the flatMap reduce the stream to the bare record list.
        return api().postBody("qzd-bff-app/qzd/v1/policy/project/permit/declare/search", body)
            .toBean(ProjectInQueryBean.ProjectInQueryWrapperBean::class.java)
            .bindPagingData(pagingDataHelper)
            .flatMap(ProjectRecordsMapper)
    }

    /**
     * 请求筛选数据
     */
    override fun reqFilterData(): Observable<FilterNavGroupBean> {
        // Guests and merchant hosts skip the staff and region lookups and load the filter
        // conditions directly, always without a preset city.
        if (!LoginHelper.isLoggedIn || AppMetaData.isMerchantHost(application)) {
            // Only the condition list is fetched here, so the region lookup and staff check are
            // skipped entirely.
            return api().postJson("qzd-bff-app/qzd/v1/policy/project/permit/condition/list", emptyMap())
                .toBean(ProjectFilterBean.ProjectFilterWrapperBean::class.java)
                .flatMap(object : Function<ProjectFilterBean.ProjectFilterWrapperBean, Observable<FilterNavGroupBean>> {
                    override fun apply(t: ProjectFilterBean.ProjectFilterWrapperBean): Observable<FilterNavGroupBean> {
                        // The broadcast goes out on every successful load on this path, before the
                        // filter view is built.
                        LocalBroadcastManager.getInstance(application).sendBroadcast(Intent("no_city"))
                        return Observable.fromArray(
                            ProjectCommonUtil.buildFilterView(
                                application,
                                t.data,
                                2,
                                "",
                                "",
                                true,
                                3,
                                "",
                                ""
                            )
                        )
                    }

                })
        }

        // Staff check, then the company region, then the filter conditions
        return api().postJson("qzd-bff-app/qzd/v1/policy/project/permit/validateVZStaff", emptyMap())
            .toBean(BaseResultBean.BaseResultWrapperBean::class.java)
            .flatMap(object : Function<BaseResultBean.BaseResultWrapperBean, Observable<FilterNavGroupBean>> {
                // This is per-call state held by the anonymous function, since a new object is
                // created on each reqFilterData call. It stays false when the reply has no result.
                private var isVzStaff = false
                override fun apply(t: BaseResultBean.BaseResultWrapperBean): Observable<FilterNavGroupBean> {
                    // A result equal to 0 marks the user as staff; any other value leaves the flag
                    // false.
                    t.data.result?.let { isVzStaff = it.toInt() == 0 }

                    return api().postJson("qzd-bff-app/qzd/v1/policy/project/permit/getCompanyRegion", emptyMap())
                        .toBean(BaseRegionBean.BaseRegionWrapperBean::class.java)
                        .flatMap(object : Function<BaseRegionBean.BaseRegionWrapperBean, Observable<FilterNavGroupBean>> {
                            override fun apply(t: BaseRegionBean.BaseRegionWrapperBean): Observable<FilterNavGroupBean> {
                                // Missing region data becomes an empty bean, so the later check
                                // sees no city code and takes the no-city branch.
                                var baseRegionBean = t.data ?: BaseRegionBean()
                                // The condition list is requested only after the region has
                                // arrived, and it is nested so that baseRegionBean and isVzStaff
                                // stay in scope.
                                return api().postJson("qzd-bff-app/qzd/v1/policy/project/permit/condition/list", emptyMap())
                                    .toBean(ProjectFilterBean.ProjectFilterWrapperBean::class.java)
                                    .flatMap(object : Function<ProjectFilterBean.ProjectFilterWrapperBean, Observable<FilterNavGroupBean>>{
                                        override fun apply(t: ProjectFilterBean.ProjectFilterWrapperBean): Observable<FilterNavGroupBean> {
                                            // For staff, any region is discarded. For example, a
                                            // staff user whose company region has a city code
                                            // still gets "no_city" and an empty region, so blank
                                            // city values and null county values are passed on.
                                            if (baseRegionBean.cityCode.isNullOrEmpty() || isVzStaff) {
                                                LocalBroadcastManager.getInstance(application).sendBroadcast(Intent("no_city"))
                                                baseRegionBean = BaseRegionBean()
                                            }
                                            // The sixth argument is true whenever the region was
                                            // reset above, and also when a city code exists but
                                            // the city name is empty.
                                            return Observable.fromArray(
                                                ProjectCommonUtil.buildFilterView(
                                                    application,
                                                    t.data,
                                                    2,
                                                    StringUtils2.ifNull(baseRegionBean.cityName, ""),
                                                    StringUtils2.ifNull(baseRegionBean.cityCode, ""),
                                                    isVzStaff || baseRegionBean.cityName.isNullOrEmpty(),
                                                    3,
                                                    baseRegionBean.countyName,
                                                    baseRegionBean.countyCode
                                                )
                                            )
                                        }
                                    })
                            }
                        })
                }
            })
    }

    override fun saveHistorySearchKey(searchKey: String?): SearchItem {
        // With the flag set, the key is also saved through saveSearchKeyToAll; the parent's history
        // entry is saved and returned either way.
        if (isSaveSearchKeyToAll) {
            saveSearchKeyToAll(searchKey)
        }
        return super.saveHistorySearchKey(searchKey)
    }

    /**
     * This is a stateless singleton, so a single instance is shared by every search request.
     */
    private object ProjectRecordsMapper :
        Function<ProjectInQueryBean.ProjectInQueryWrapperBean, Observable<List<ProjectInQueryBean>>> {

        override fun apply(t: ProjectInQueryBean.ProjectInQueryWrapperBean): Observable<List<ProjectInQueryBean>> {
            // fromArray with one argument emits the whole list as a single item, not its elements
            // one by one.
            return Observable.fromArray(t.data.records)
        }
    }
}
