/*
 * Builds one page of the company search by putting the search condition and empty city and
 * province codes into a parameter map, adding paging parameters, and posting the map as JSON. The
 * response is parsed into a wrapper bean and passed to the paging helper. Only the wrapper's
 * record list reaches the caller.
 */
package com.rallato.clientapp.rallato.businessinquiry.company.list

import com.rallato.clientapp.common.common.PagingDataHelper
import com.rallato.clientapp.common.common.bindPagingData
import com.rallato.clientapp.common.common.net.api
import com.rallato.clientapp.common.common.net.toBean
import com.rallato.clientapp.rallato.businessinquiry.search.bean.BIListItemBean
import com.gardelia.hcanyz.qzdlibrary.mvp.IBaseDataSourceImpl
import io.reactivex.Observable

class BICompanyListInfoDataSourceImpl : IBaseDataSourceImpl(), BICompanyListInfoModel {

    override fun fetchCompanyList(
        condition: String,
        filter: String,
        pagingDataHelper: PagingDataHelper
    ): Observable<MutableList<BIListItemBean>> {
        val maps = hashMapOf<String, String>(
            "content" to condition,
            "cityCode" to "",
            "provinceCode" to ""
        )
        // The paging helper adds its page keys to the same map, so this has to run before the map
        // is handed to postJson.
        pagingDataHelper.addPageParams(maps)
        val wrap = api().postJson("/qzd-bff-app/qzd/v1/enterprise/zhichan/enterpriseList", maps)
            .toBean(BIListItemBean.BusinessInquiryWrapperBean::class.java)
            .bindPagingData(pagingDataHelper)
            .map<MutableList<BIListItemBean>> { it.data.records.toMutableList() }
        return wrap
    }
}
