/*
 * Supplies search keywords for the main search screen from stored local history. Reads and saves
 * use the current user identifier and the fixed value -1. Hot keywords are never supplied.
 */
package com.rallato.clientapp.common.container.search.main

import android.app.Application
import com.rallato.newlogin.api.common.IBaseHelperProvide
import com.rallato.clientapp.common.container.search.CommonSearchResultDataSource
import com.rallato.clientapp.common.container.search.bean.SearchKeyItemBean
import com.rallato.greendao.curd.SearchItemBeanDaoCRUD
import com.rallato.greendao.history.SearchItem
import io.reactivex.Observable

class MainSearchResultDataSourceImpl(private val application: Application) :
    CommonSearchResultDataSource(), MainSearchResultContract.DataSource {

    override fun reqHotSearchKey(): Observable<MutableList<SearchKeyItemBean>> {
        // Completes at once without emitting, so no hot keyword list ever arrives.
        return Observable.empty()
    }

    override fun reqHistorySearchKey(): Observable<MutableList<SearchKeyItemBean>> {
        // The history query runs when this method is called, not on subscription. fromArray emits
        // the whole list as one item, which map turns into beans holding only the keyword.
        return Observable.fromArray(
            SearchItemBeanDaoCRUD.getInstance(application).searchHistory(
                -1,
                IBaseHelperProvide.getInstance().getIdentifier()
            )
        ).map { list ->
            list.map { SearchKeyItemBean(it.searchKey) }.toMutableList()
        }
    }

    override fun saveHistorySearchKey(searchKey: String?):SearchItem {
        // The record carries the current identifier and -1, and the same object is returned after
        // storing.
        val searchItem = SearchItem(searchKey, IBaseHelperProvide.getInstance().getIdentifier(), -1)
        SearchItemBeanDaoCRUD.getInstance(application).addSearchHistory(searchItem)
        return searchItem
    }

    override fun clearAllHistorySearchKey() {
        // Passes only -1 here, without the user identifier used when reading and saving.
        SearchItemBeanDaoCRUD.getInstance(application).deleteAllMessage(-1)
    }
}
