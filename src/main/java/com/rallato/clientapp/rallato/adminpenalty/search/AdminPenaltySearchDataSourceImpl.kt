/*
 * Runs the keyword search for administrative penalty records and keeps search history for it.
 * reqSearchData sends the keyword, an optional enterprise filter and the paging values in one JSON
 * POST. It parses the reply into a wrapper, lets bindPagingData update the paging helper, and then
 * emits the record list. saveHistorySearchKey can also store the key in the shared history before
 * the usual save.
 */
package com.rallato.clientapp.rallato.adminpenalty.search

import android.app.Application
import com.rallato.clientapp.common.common.PagingDataHelper
import com.rallato.clientapp.common.common.bindPagingData
import com.rallato.clientapp.common.common.net.api
import com.rallato.clientapp.common.common.net.toBean as parseResponse
import com.rallato.clientapp.rallato.adminpenalty.search.bean.AdminPenaltyInQueryBean
import com.rallato.clientapp.rallato.common.searchresult.SearchCommonDataSource
import com.rallato.greendao.history.SearchItem
import io.reactivex.Observable
import io.reactivex.functions.Function

class AdminPenaltySearchDataSourceImpl(
    application: Application,
    private val isSaveSearchKeyToAll: Boolean
) : SearchCommonDataSource<AdminPenaltyInQueryBean>(application, 19) {

    override fun reqSearchData(
        searchKey: String,
        enterpriseName: String?,
        pagingDataHelper: PagingDataHelper
    ): Observable<out List<AdminPenaltyInQueryBean>> {
        // enterpriseName is added only when it is non-null, so an unfiltered search sends just
        // "content" plus the paging keys.
        val params = hashMapOf<String, String>().apply {
            this["content"] = searchKey
            if (enterpriseName != null) {
                put("enterpriseName", enterpriseName)
            }
        }
        // This must run before the POST so that the request carries the current page values.
        pagingDataHelper.addPageParams(params)
        return api().postJson("/qzd-bff-app/qzd/v1/punishment/zhichan/list", params)
            .parseResponse(AdminPenaltyInQueryBean.AdminPenaltyInQueryWrapperBean::class.java)
            .bindPagingData(pagingDataHelper)
            .flatMap(ListMapper)

    }

    override fun saveHistorySearchKey(searchKey: String?): SearchItem {
        // When the constructor flag is set, saveSearchKeyToAll runs first. The return value always
        // comes from the superclass save.
        if (isSaveSearchKeyToAll) {
            saveSearchKeyToAll(searchKey)
        }
        return super.saveHistorySearchKey(searchKey)
    }

    /**
     * fromArray with a single List argument emits that whole list as one item, so each response
     * yields one list of records.
     */
    private object ListMapper : Function<AdminPenaltyInQueryBean.AdminPenaltyInQueryWrapperBean, Observable<List<AdminPenaltyInQueryBean>>> {
        override fun apply(wrapperBean: AdminPenaltyInQueryBean.AdminPenaltyInQueryWrapperBean): Observable<List<AdminPenaltyInQueryBean>> {
            return Observable.fromArray(wrapperBean.data.records)
        }

    }
}
