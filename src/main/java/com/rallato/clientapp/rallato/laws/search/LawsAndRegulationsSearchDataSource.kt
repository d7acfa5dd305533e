/*
 * Sends a laws search as a JSON POST carrying the search key, an optional enterprise name and
 * paging parameters. It converts the reply to a wrapper bean, lets the paging helper read it, and
 * then emits only that page's record list. When the constructor flag is set, saving a search key
 * also copies it into the shared all-search history.
 */
package com.rallato.clientapp.rallato.laws.search

import android.app.Application
import com.rallato.clientapp.common.common.PagingDataHelper
import com.rallato.clientapp.common.common.bindPagingData
import com.rallato.clientapp.common.common.net.api
import com.rallato.clientapp.common.common.net.toBean as convertTo
import com.rallato.clientapp.rallato.common.searchresult.SearchCommonDataSource
import com.rallato.clientapp.rallato.laws.search.bean.LawsAndRegulationsInQueryBean
import com.rallato.greendao.history.SearchItem
import io.reactivex.Observable
import io.reactivex.functions.Function

class LawsAndRegulationsSearchDataSource(
    application: Application,
    private val isSaveSearchKeyToAll: Boolean
) : SearchCommonDataSource<LawsAndRegulationsInQueryBean>(application, 20) {

    /**
     * Stateless singleton reused by every request; it emits the wrapper's record list as one item
     * rather than one record at a time.
     */
    object RecordsExtractor :
        Function<LawsAndRegulationsInQueryBean.LawsAndRegulationsInQueryWrapperBean, Observable<out List<LawsAndRegulationsInQueryBean>>> {
        override fun apply(it: LawsAndRegulationsInQueryBean.LawsAndRegulationsInQueryWrapperBean): Observable<out List<LawsAndRegulationsInQueryBean>> {
            return Observable.fromArray(it.data.records)
        }
    }

    override fun reqSearchData(
        searchKey: String,
        enterpriseName: String?,
        pagingDataHelper: PagingDataHelper
    ): Observable<out List<LawsAndRegulationsInQueryBean>> {
        val params = hashMapOf<String, String>()
        params["content"] = searchKey
        // A null enterprise name is left out, so the request then carries only content and the
        // paging keys.
        enterpriseName?.let {
            params["enterpriseName"] = it
        }
        pagingDataHelper.addPageParams(params)
        // bindPagingData comes before the extraction so the helper still receives the whole
        // wrapper.
        return api().postJson("/qzd-bff-app/qzd/v1/laws/zhichan/lawsList", params)
            .convertTo(LawsAndRegulationsInQueryBean.LawsAndRegulationsInQueryWrapperBean::class.java)
            .bindPagingData(pagingDataHelper)
            .flatMap(RecordsExtractor)
    }

    override fun saveHistorySearchKey(searchKey: String?): SearchItem {
        if (isSaveSearchKeyToAll) {
            saveSearchKeyToAll(searchKey)
        }
        return super.saveHistorySearchKey(searchKey)
    }
}
