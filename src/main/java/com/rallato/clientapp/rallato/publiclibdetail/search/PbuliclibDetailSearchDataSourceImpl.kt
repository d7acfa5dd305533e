/*
 * Builds the paged public-record detail search request and turns the server reply into a list for
 * the shared search screen. reqSearchData fills a flat string map from the typed key, the
 * projectName and the region fields of sortBy, adds paging, posts it and unwraps the records.
 * reqHotSearchKey supplies no hot keys.
 */
package com.rallato.clientapp.rallato.publiclibdetail.search

import android.app.Application
import com.rallato.clientapp.common.common.PagingDataHelper
import com.rallato.clientapp.common.common.bindPagingData
import com.rallato.clientapp.common.common.net.api
import com.rallato.clientapp.common.common.net.toBean as asBean
import com.rallato.clientapp.common.container.search.bean.SearchKeyItemBean
import com.rallato.clientapp.rallato.R
import com.rallato.clientapp.rallato.businessinquiry.publiclib.bean.DefaultCityBean
import com.rallato.clientapp.rallato.businessinquiry.publiclib.bean.PublicityDetailBean
import com.rallato.clientapp.rallato.common.searchresult.SearchCommonDataSource
import com.rallato.clientapp.vendor.utils.AvatarUtils
import io.reactivex.Observable
import java.util.HashMap

/**
 * <pre>
 *     desc   : 公示库-新增特殊的逻辑   传的字段有区别
 * </pre>
 */
class PbuliclibDetailSearchDataSourceImpl(
    application: Application,
    val projectName: String?,
    val sortBy: DefaultCityBean?,
) :
    SearchCommonDataSource<PublicityDetailBean>(application, 28) {

    override fun reqSearchData(
        searchKey: String,
        enterpriseName: String?,
        pagingDataHelper: PagingDataHelper
    ): Observable<out List<PublicityDetailBean>> {
        val params = HashMap<String, String>()
        params["companyNameKey"] = searchKey
        // The typed text goes under companyNameKey, while the fixed projectName goes under
        // searchKey; a null projectName is still sent, as an empty value.
        params["searchKey"] = projectName ?: ""
        params["searchType"] = 2.toString()
        params["sortBy"] = "0"
        // Each region key is sent only when sortBy and that field are non-null; the sortBy object
        // itself is not sent, as the sortBy parameter is always the constant 0.
        sortBy?.defaultProvince?.let { params["province"] = it }
        sortBy?.defaultCity?.let { params["city"] = it }
        sortBy?.defaultDistrict?.let { params["district"] = it }
        pagingDataHelper.addPageParams(params)
        var url = "/qzd-bff-app/qzd/v1/publicitylib/searchPublicDetail"
        return api().postJson(url, params).asBean(PublicityDetailBean.PublicityDetailWrapperBean::class.java)
            .bindPagingData(pagingDataHelper)
            .map {
                // Each record is changed in place before the list is returned: conversionDetails
                // runs first, then the trimmed company name and the search key build
                // heightCompanyNameTitle.
                it.data.records.forEach {
                    it.conversionDetails(2)
                    it.heightCompanyNameTitle = AvatarUtils.generator.generateTitle(it.companyName?.trim(), searchKey, app().resources.getColor(R.color.common_3e59cc))
                }
                return@map it.data.records
            }
    }

    /**
     * An empty list, so this search shows no hot keys.
     */
    override fun reqHotSearchKey(): Observable<MutableList<SearchKeyItemBean>> {
        return Observable.just(arrayListOf())
    }
}
