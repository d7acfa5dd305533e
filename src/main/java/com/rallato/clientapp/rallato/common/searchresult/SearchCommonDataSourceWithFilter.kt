package com.rallato.clientapp.rallato.common.searchresult

import android.app.Application
import com.rallato.clientapp.common.common.PagingDataHelper
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaDataProvider
import io.reactivex.Observable

/**
 * Base of the search data sources with a filter bar: the search always carries the filter selection,
 * so the plain search is answered with the filter's first state ([reqFilterData]).
 */
abstract class SearchCommonDataSourceWithFilter<ITEM_DATA : HolderMetaDataProvider>(
    application: Application,
    businessType: Int
) : SearchCommonDataSource<ITEM_DATA>(application, businessType), SearchResultContractWithFilter.DataSource<ITEM_DATA> {

    override fun reqSearchData(searchKey: String, enterpriseName: String?, pagingDataHelper: PagingDataHelper): Observable<out List<ITEM_DATA>> {
        return reqFilterData().flatMap { reqSearchData(searchKey, enterpriseName, it, pagingDataHelper) }
    }
}
