/*
 * Runs the paged search for standard records and manages search history for that search. The
 * request always carries the search key as "content", adds the enterprise name when one is given,
 * and adds the page fields from the paging helper. The JSON POST response is parsed into the
 * wrapper bean and passed through bindPagingData. Each page is then unwrapped into its list of
 * records.
 */
package com.rallato.clientapp.rallato.standard.search

import android.app.Application
import com.rallato.clientapp.common.common.PagingDataHelper
import com.rallato.clientapp.common.common.bindPagingData
import com.rallato.clientapp.common.common.net.api
import com.rallato.clientapp.common.common.net.toBean as toApiObservable
import com.rallato.clientapp.rallato.common.searchresult.SearchCommonDataSource
import com.rallato.clientapp.rallato.standard.search.bean.StandardInQueryBean
import com.rallato.greendao.history.SearchItem
import io.reactivex.Observable
import io.reactivex.functions.Function

class StandardSearchDataSourceImpl constructor(application: Application, private val isSaveSearchKeyToAll: Boolean) : SearchCommonDataSource<StandardInQueryBean>(application, 22) {

    /**
     * A null enterpriseName is simply left out of the body rather than sent as an empty field, so
     * the same call serves both global and per-company searches.
     */
    override fun reqSearchData(searchKey: String, enterpriseName: String?, pagingDataHelper: PagingDataHelper): Observable<out MutableList<StandardInQueryBean>> {
        val params = HashMap<String, String>()
        params.put("content", searchKey)
        enterpriseName?.apply { params.put("enterpriseName", this) }
        pagingDataHelper.addPageParams(params)
        val apiRequest = api().postJson("/qzd-bff-app/qzd/v1/standard/zhichan/standardList", params)
        val apiObservable = apiRequest.toApiObservable(StandardInQueryBean.StandardInQueryWrapperBean::class.java)
        return apiObservable.bindPagingData(pagingDataHelper)
                .flatMap(SearchResultToListFunction)
    }

    override fun saveHistorySearchKey(searchKey: String?): SearchItem {
        // When the flag is set, the key is also written to the shared all-search history before
        // this search's own history. The returned item always comes from the superclass call.
        if (isSaveSearchKeyToAll) {
            saveSearchKeyToAll(searchKey)
        }
        return super.saveHistorySearchKey(searchKey)
    }

    /**
     * A stateless singleton, so every request reuses the same mapper. Observable.fromArray with
     * one argument emits the whole records list as a single item, giving one list per page.
     */
    private object SearchResultToListFunction : Function<StandardInQueryBean.StandardInQueryWrapperBean, Observable<MutableList<StandardInQueryBean>>> {
        override fun apply(it: StandardInQueryBean.StandardInQueryWrapperBean): Observable<MutableList<StandardInQueryBean>> {
            return Observable.fromArray(it.data.records)
        }
    }
}
