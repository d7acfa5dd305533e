/*
 * Fetches paged judgment search results for a key, optionally limited to one enterprise, and
 * controls whether searched keys also go to the shared history. reqSearchData builds the request
 * map, lets the PagingDataHelper add page fields, posts it, parses the wrapper, binds paging and
 * then emits only the record list.
 */
package com.rallato.clientapp.rallato.judgment.search

import android.app.Application
import com.rallato.clientapp.common.common.PagingDataHelper
import com.rallato.clientapp.common.common.bindPagingData
import com.rallato.clientapp.common.common.net.api
import com.rallato.clientapp.common.common.net.toBean as parseAs
import com.rallato.clientapp.rallato.common.searchresult.SearchCommonDataSource
import com.rallato.clientapp.rallato.judgment.search.bean.JudgmentInQueryBean
import com.rallato.greendao.history.SearchItem
import io.reactivex.Observable

/**
 * desc   : 裁判文书搜索 datasource
 */
class JudgmentSearchDataSourceImpl(application: Application, private val isSaveSearchKeyToAll: Boolean) :
    SearchCommonDataSource<JudgmentInQueryBean>(application, 18) {

    override fun reqSearchData(
        searchKey: String,
        enterpriseName: String?,
        pagingDataHelper: PagingDataHelper
    ): Observable<out List<JudgmentInQueryBean>> {
        // The "content" field is always sent, while "enterpriseName" is added only when it is
        // non-null, so a null name leaves the field out entirely.
        val param = hashMapOf<String, String>().apply {
            put("content", searchKey)
            enterpriseName?.let { put("enterpriseName", it) }
        }
        // Page fields are added to the same map before the post, so they travel with the request.
        pagingDataHelper.addPageParams(param)

        // bindPagingData runs on the whole wrapper, before flatMap reduces it to data.records,
        // which is emitted as one list.
        return api().postJson("/qzd-bff-app/qzd/v1/judgment/zhichan/judgmentList", param)
            .parseAs(JudgmentInQueryBean.JudgmentInQueryWrapperBean::class.java)
            .bindPagingData(pagingDataHelper)
            .flatMap { Observable.fromArray(it.data.records) }
    }

    override fun saveHistorySearchKey(searchKey: String?): SearchItem {
        // When the flag is set, the key is saved to the shared list as well, and the base save
        // still runs.
        if (isSaveSearchKeyToAll) {
            saveSearchKeyToAll(searchKey)
        }
        return super.saveHistorySearchKey(searchKey)
    }
}
