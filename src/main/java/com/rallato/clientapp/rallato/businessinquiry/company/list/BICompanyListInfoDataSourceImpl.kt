package com.rallato.clientapp.rallato.businessinquiry.company.list

import com.rallato.clientapp.common.common.PagingDataHelper
import com.rallato.clientapp.common.common.bindPagingData
import com.rallato.clientapp.common.common.ApiClient
import com.rallato.clientapp.common.common.ApiClient.postJson
import com.rallato.clientapp.common.common.http.ApiRequest
import com.rallato.clientapp.rallato.businessinquiry.search.bean.BIListItemBean
import com.gardelia.hcanyz.qzdlibrary.mvp.IBaseDataSourceImpl
import io.reactivex.Observable

class BICompanyListInfoDataSourceImpl : IBaseDataSourceImpl(), BICompanyListInfoContract.DataSource {

    override fun reqCompanyData(
        searchKey: String,
        enterpriseName: String?,
        pagingDataHelper: PagingDataHelper
    ): Observable<List<BIListItemBean>> {
        // cityCode and provinceCode are sent as empty strings, so the search is not narrowed by
        // region; enterpriseName is never added to the request.
        val maps = hashMapOf<String, String>(
            "content" to searchKey,
            "cityCode" to "",
            "provinceCode" to ""
        )
        // Paging params must be added before the request is built, since the map is passed to
        // ApiRequest.build.
        pagingDataHelper.addQueryParams(maps)
        val wrap = ApiRequest.build(ApiClient.api(), "/qzd-bff-app/qzd/v1/enterprise/zhichan/enterpriseList", maps)
            .postJson(BIListItemBean.BusinessInquiryWrapperBean::class.java)
            .bindPagingData(pagingDataHelper)
            .flatMap<List<BIListItemBean>> { Observable.fromArray(it.data.records) }
        return wrap
    }
}
