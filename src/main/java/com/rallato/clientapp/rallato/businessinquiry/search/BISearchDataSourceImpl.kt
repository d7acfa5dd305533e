/*
 * Runs the business inquiry search by putting the keyword, region codes and paging values into one
 * map and posting it as JSON. The reply is parsed into a wrapper bean and bound to the paging
 * helper, and then that page's records are emitted as one list. provinceCode and cityCode are read
 * on every call, so set them before searching to change the region.
 */
package com.rallato.clientapp.rallato.businessinquiry.search

import com.rallato.clientapp.common.common.net.toBean

import com.rallato.clientapp.common.common.net.api

import android.app.Application
import com.rallato.clientapp.common.common.PagingDataHelper
import com.rallato.clientapp.common.common.bindPagingData
import com.rallato.clientapp.rallato.businessinquiry.search.bean.BIListItemBean
import com.rallato.clientapp.rallato.common.searchresult.SearchCommonDataSource
import io.reactivex.Observable
import io.reactivex.functions.Function
import java.util.HashMap

/**
 * 描述：商机查询查询结果的数据层
 */
class BISearchDataSourceImpl(application: Application) : SearchCommonDataSource<BIListItemBean>(application, 16){

    //直辖市，省，区
    var provinceCode: String = "CN"
    //市
    var cityCode: String? = null

    override fun reqSearchData(searchKey: String, enterpriseName:String?,pagingDataHelper:PagingDataHelper): Observable<out List<BIListItemBean>> {

        // With the defaults and no city set, the map holds content, provinceCode CN and the paging
        // keys, because cityCode is added only when it is non-null.
        val params = HashMap<String, String>().apply {
            put("content",searchKey)
            put("provinceCode",provinceCode)
            cityCode?.let {
                put("cityCode",it)
            }
            pagingDataHelper.addPageParams(this)
        }

        // RecordsMapper runs after bindPagingData, so the paging helper sees the whole wrapper
        // before the stream is cut down to its records.
        return api().postJson("/qzd-bff-app/qzd/v1/enterprise/zhichan/enterpriseList", params).toBean(BIListItemBean.BusinessInquiryWrapperBean::class.java).bindPagingData(pagingDataHelper)
                .flatMap(RecordsMapper)
    }

    // Wraps the page's record list as a single emitted item
    private object RecordsMapper : Function<BIListItemBean.BusinessInquiryWrapperBean, Observable<List<BIListItemBean>>> {
        override fun apply(it: BIListItemBean.BusinessInquiryWrapperBean): Observable<List<BIListItemBean>> {
            return Observable.fromArray(it.data.records)
        }
    }
}
