package com.rallato.clientapp.rallato.common.searchresult

import android.app.Application
import com.rallato.clientapp.common.common.net.api
import com.rallato.clientapp.common.common.net.toBean
import com.rallato.clientapp.common.container.search.CommonSearchResultDataSource
import com.rallato.clientapp.common.container.search.bean.SearchKeyItemBean
import com.rallato.clientapp.rallato.common.bean.HotSearchBean
import com.rallato.clientapp.rallato.common.utils.historyMap
import com.rallato.clientapp.rallato.common.utils.hotMap
import com.rallato.greendao.curd.SearchItemBeanDaoCRUD
import com.rallato.greendao.history.SearchItem
import com.rallato.newlogin.api.IQzdLoginHelperProvider
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaDataProvider
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Base of the search data sources of one business type ([businessType] = the search type of the
 * route, e.g. 18 judgments): hot keys from the backend, history per type and user in the local database.
 * Subclasses only answer the search itself.
 */
abstract class SearchCommonDataSource<ITEM_DATA : HolderMetaDataProvider>(
    protected val application: Application,
    protected val businessType: Int
) : CommonSearchResultDataSource(), SearchResultContract.DataSource<ITEM_DATA> {

    override fun reqHotSearchKey(): Observable<MutableList<SearchKeyItemBean>> {
        return api().get("/qzd-bff-app/qzd/v1/search/getPopularSearchList", mapOf("searchType" to businessType.toString()))
            .toBean(HotSearchBean.HotSearchWrapperBean::class.java)
            .hotMap()
            .map { it.toMutableList() }
    }

    override fun reqHistorySearchKey(): Observable<MutableList<SearchKeyItemBean>> {
        return Observable
            .fromCallable { SearchItemBeanDaoCRUD.getInstance(application).searchHistory(businessType, userKey()) }
            .historyMap()
            .map { it.toMutableList() }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    override fun saveHistorySearchKey(searchKey: String?): SearchItem {
        val item = SearchItem(searchKey.orEmpty(), userKey(), businessType)
        SearchItemBeanDaoCRUD.getInstance(application).addSearchHistory(item)
        return item
    }

    override fun clearAllHistorySearchKey() {
        SearchItemBeanDaoCRUD.getInstance(application).deleteAllMessage(businessType)
    }

    /** Also keeps the key in the history of the main (all-types) search. */
    fun saveSearchKeyToAll(searchKey: String?): SearchItem {
        val item = SearchItem(searchKey.orEmpty(), userKey(), -1)
        SearchItemBeanDaoCRUD.getInstance(application).addSearchHistory(item)
        return item
    }

    /** The application, for the sources' resources. */
    protected fun app(): Application = application

    private fun userKey(): String = IQzdLoginHelperProvider.getLoginHelperProvider().getIdentifier()
}
