/*
 * Contract for loading one page of search results for a key and an optional enterprise name, as an
 * observable list of items the result list can show.
 */
package com.rallato.clientapp.rallato.common.searchresult

import com.rallato.clientapp.common.common.PagingDataHelper
import com.rallato.clientapp.common.container.search.SearchDataSource
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaDataProvider
import io.reactivex.Observable

interface SearchResultDataSource<ITEM_DATA : HolderMetaDataProvider>
    : SearchDataSource {
    //搜索结果
    fun reqSearchData(
        searchKey: String,
        enterpriseName: String?,
        pagingDataHelper: PagingDataHelper
    ): Observable<out List<ITEM_DATA>>
}
