/*
 * Contract for loading the filter list, and optionally sub-filter data, as RxJava streams.
 */
package com.rallato.clientapp.common.widget.filterview.mvp

import com.rallato.clientapp.common.widget.filterview.FilterNavListBean
import com.rallato.clientapp.common.widget.filterview.IFilterViewData
import com.gardelia.hcanyz.qzdlibrary.mvp.IBaseContract
import io.reactivex.Observable

interface FilterDataSource: IBaseContract.DataSource {
    fun reqFilterData(): Observable<FilterNavListBean>
    /**
     * The default throws NotImplementedError, so a source that does not override it fails when
     * sub-filters are requested.
     */
    fun reqSubFilterData(iFilterViewData: IFilterViewData): Observable<IFilterViewData> { throw NotImplementedError() }
}
