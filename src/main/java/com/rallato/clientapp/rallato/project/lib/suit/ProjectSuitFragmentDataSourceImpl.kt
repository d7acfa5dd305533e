/*
 * Backs a project suit screen's data source with five backend calls: a company region lookup, a
 * staff validation, the filter conditions, a paged project library search and an unpaged suit-you
 * search. Each call posts to a backend path and has the reply parsed into a wrapper bean. A nested
 * mapper object then flatMaps that wrapper into a one-item stream of its payload. The library
 * search also takes a PagingDataHelper that adds page fields to the request and is bound to the
 * reply, so the same helper should be reused across successive pages.
 */
package com.rallato.clientapp.rallato.project.lib.suit

import com.rallato.clientapp.common.common.PagingDataHelper
import com.rallato.clientapp.common.common.bindPagingData
import com.rallato.clientapp.common.common.net.api
import com.rallato.clientapp.common.common.net.toBean as post
import com.rallato.clientapp.common.widget.filterview.FilterNavListBean
import com.rallato.clientapp.rallato.project.util.ProjectCommonUtil
import com.rallato.clientapp.rallato.project.bean.BaseRegionBean
import com.rallato.clientapp.rallato.project.bean.BaseResultBean
import com.rallato.clientapp.rallato.project.bean.ProjectFilterBean
import com.rallato.clientapp.rallato.project.bean.ProjectInQueryBean
import com.rallato.clientapp.vendor.utils.JsonUtils
import com.rallato.clientapp.vendor.utils.orDefault
import com.gardelia.hcanyz.qzdlibrary.mvp.IBaseDataSourceImpl
import io.reactivex.Observable
import okhttp3.MediaType
import okhttp3.RequestBody

class ProjectSuitFragmentDataSourceImpl : IBaseDataSourceImpl(), ProjectSuitFragmentContract.DataSource {
    override fun reqCompanyRegionData(): Observable<BaseRegionBean> {
        // Sends an empty map as the JSON body, parses the reply as the region wrapper and uses
        // RegionMapper to emit only its data.
        return post(api().postJson("qzd-bff-app/qzd/v1/policy/project/permit/getCompanyRegion",
                mapOf<String, Any?>()), BaseRegionBean.BaseRegionWrapperBean::class.java)
                .flatMap(RegionMapper)
    }

    /**
     * Emits the integer found at data.result of the validation reply.
     */
    override fun reqIsQz(): Observable<Int> {
        return post(api().postJson("qzd-bff-app/qzd/v1/policy/project/permit/validateVZStaff",
                mapOf<String, Any?>()), BaseResultBean.BaseResultWrapperBean::class.java)
                .flatMap(ResultMapper)
    }

    // The mappers below unwrap a response payload into a single-item stream
    object RegionMapper :
        io.reactivex.functions.Function<BaseRegionBean.BaseRegionWrapperBean, Observable<BaseRegionBean>> {
        /**
         * fromArray with a single argument emits that one item and then completes.
         */
        override fun apply(t: BaseRegionBean.BaseRegionWrapperBean): Observable<BaseRegionBean> {
            return Observable.fromArray(t.data)
        }
    }

    object ResultMapper :
        io.reactivex.functions.Function<BaseResultBean.BaseResultWrapperBean, Observable<Int>> {
        override fun apply(t: BaseResultBean.BaseResultWrapperBean): Observable<Int> {
            // Reaches one level deeper than the other mappers, into data.result.
            return Observable.fromArray(t.data.result)
        }
    }

    object SuitRecordsMapper :
        io.reactivex.functions.Function<ProjectInQueryBean.ProjectInQuerySuitWrapperBean, Observable<List<ProjectInQueryBean>>> {
        override fun apply(t: ProjectInQueryBean.ProjectInQuerySuitWrapperBean): Observable<List<ProjectInQueryBean>> {
            // Here the wrapper's data is the list itself, so the whole list is emitted as one
            // item.
            return Observable.fromArray(t.data)
        }
    }

    object RecordsMapper :
        io.reactivex.functions.Function<ProjectInQueryBean.ProjectInQueryWrapperBean, Observable<List<ProjectInQueryBean>>> {
        override fun apply(wrapper: ProjectInQueryBean.ProjectInQueryWrapperBean): Observable<List<ProjectInQueryBean>> {
            // Emits the records list as a single item rather than one emission per record.
            return Observable.fromArray(wrapper.data.records)
        }
    }

    override fun reqNetworkFilterData(): Observable<ProjectFilterBean> {
        return post(
            api().postJson(
                "qzd-bff-app/qzd/v1/policy/project/permit/condition/list",
                mapOf<String, Any?>()
            ), ProjectFilterBean.ProjectFilterWrapperBean::class.java
        ).flatMap(FilterMapper)
    }


    object FilterMapper :
        io.reactivex.functions.Function<ProjectFilterBean.ProjectFilterWrapperBean, Observable<ProjectFilterBean>> {
        /**
         * Emits the parsed filter conditions as one item.
         */
        override fun apply(wrapper: ProjectFilterBean.ProjectFilterWrapperBean): Observable<ProjectFilterBean> =
            Observable.fromArray(wrapper.data)
    }

    override fun reqLibProjectData(
        pagingDataHelper: PagingDataHelper,
        filterBean: FilterNavListBean,
        provinceId: String?,
        cityId: String?,
        districtId: String?
    ): Observable<out List<ProjectInQueryBean>> {
        // Builds the request parameters from the filter with argument 2, where the suit search
        // passes 1. The map is copied into a mutable map so the paging helper can add its page
        // fields.
        var queryMap = ProjectCommonUtil.toRequestParams(filterBean, 2).toMutableMap()
        pagingDataHelper.addPageParamsObject(queryMap)
        // The parameter map, now including the page fields, is serialized and sent as a UTF-8 JSON
        // body.
        var body = RequestBody.create(
            MediaType.parse("application/json;charset=utf-8"),
            JsonUtils.JsonParser.toJson(queryMap).orDefault("")
        )
        // bindPagingData runs on the whole parsed wrapper before RecordsMapper strips it to
        // records, so it sees the full paged reply.
        return post(
                api().postBody(
                    "qzd-bff-app/qzd/v1/policy/project/permit/declare/search",
                    body
                ), ProjectInQueryBean.ProjectInQueryWrapperBean::class.java
            )
            .bindPagingData(pagingDataHelper)
            .flatMap(RecordsMapper)
    }

    override fun reqSuitProjectData(
        filterBean: FilterNavListBean,
        provinceId: String?,
        cityId: String?,
        districtId: String?
    ): Observable<out List<ProjectInQueryBean>> {
        // No page fields are added here, so this search is sent as a single unpaged request.
        var queryMap = ProjectCommonUtil.toRequestParams(filterBean, 1)
        var body = RequestBody.create(
            MediaType.parse("application/json;charset=utf-8"),
            JsonUtils.JsonParser.toJson(queryMap).orDefault("")
        )
        // Parses the reply with the suit wrapper, whose data is the list, unlike the library
        // reply, which nests its list under data.records.
        return post(
                api().postBody(
                    "qzd-bff-app/qzd/v1/policy/project/permit/suitYou/search",
                    body
                ),
                ProjectInQueryBean.ProjectInQuerySuitWrapperBean::class.java
            )
            .flatMap(SuitRecordsMapper)
    }
}
