/*
 * Fetches journal search results. It builds a request map from the search key, an optional keyword
 * type and the paging state, posts it as JSON, parses the reply and emits the records. It also
 * saves each search key to history, and to the shared history as well when asked.
 */
package com.rallato.clientapp.rallato.journal.search

import android.app.Application
import com.rallato.clientapp.common.common.PagingDataHelper
import com.rallato.clientapp.common.common.bindPagingData
import com.rallato.clientapp.common.common.net.api
import com.rallato.clientapp.common.common.net.toBean as parseAs
import com.rallato.clientapp.rallato.common.searchresult.SearchCommonDataSource
import com.rallato.clientapp.rallato.journal.search.bean.JournalQueryBean
import com.rallato.greendao.history.SearchItem
import io.reactivex.Observable

/**
 * 21 is passed unchanged to SearchCommonDataSource; saveToAll decides whether keys also go to the
 * all-search history.
 */
class JournalSearchDataSource(
        application: Application,
        private val saveToAll: Boolean
) : SearchCommonDataSource<JournalQueryBean>(application, 21) {

    override fun saveHistorySearchKey(searchKey: String?): SearchItem {
        // The key goes to the shared history first; the parent call then saves it to this source's
        // history and supplies the returned SearchItem.
        if (saveToAll) {
            saveSearchKeyToAll(searchKey)
        }
        return super.saveHistorySearchKey(searchKey)
    }

    override fun reqSearchData(searchKey: String, keywordType: String?, pagingDataHelper: PagingDataHelper) = hashMapOf<String, String>().apply {
        put("content", searchKey)
        // A null keywordType leaves enterpriseName out of the request entirely.
        keywordType?.let { put("enterpriseName", it) }
        pagingDataHelper.addPageParams(this)
    }.let {
        // bindPagingData ties the parsed wrapper to pagingDataHelper before flatMap passes
        // wrapper.data.records downstream.
        api().postJson("/qzd-bff-app/qzd/v1/journal/zhichan/journalList", it).parseAs(JournalQueryBean.JournalQueryWrapperBean::class.java).bindPagingData(pagingDataHelper).flatMap { wrapper -> Observable.fromArray(wrapper.data.records) }
    }
}
