/*
 * Abstract base for search data sources that use filters. It combines SearchCommonDataSource with
 * SearchResultFilterDataSource, disables the plain keyword search and picks the filter interface's
 * sub-filter request.
 */
package com.rallato.clientapp.rallato.common.searchresult

import android.app.Application
import com.rallato.clientapp.common.common.PagingDataHelper
import com.rallato.clientapp.common.widget.filterview.IFilterViewData
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaDataProvider
import io.reactivex.Observable

abstract class SearchResultModelWithFilter<ITEM_DATA : HolderMetaDataProvider>(application: Application, businessType: Int) : SearchCommonDataSource<ITEM_DATA>(application, businessType), SearchResultFilterDataSource<ITEM_DATA> {
    /**
     * Every call throws RuntimeException.
     */
    override fun reqSearchData(searchKey: String, idGroup: String?, pagingDataHelper: PagingDataHelper): Observable<out MutableList<ITEM_DATA>> {
        throw RuntimeException("not use this")
    }

    override fun reqSubFilterData(iFilterViewData: IFilterViewData): Observable<IFilterViewData> {
        // Calls SearchResultFilterDataSource's implementation explicitly through super<...>.
        return super<SearchResultFilterDataSource>.reqSubFilterData(iFilterViewData)
    }

}
