/*
 * Declares the data-source contract that fetches one page of companies for a condition, returned
 * as an RxJava Observable.
 */
package com.rallato.clientapp.rallato.businessinquiry.company.list

import com.rallato.clientapp.common.common.PagingDataHelper
import com.rallato.clientapp.rallato.businessinquiry.search.bean.BIListItemBean
import com.gardelia.hcanyz.qzdlibrary.mvp.ViewMarker
import io.reactivex.Observable

interface BICompanyListInfoModel : ViewMarker {
    /**
     * The filter is non-null in this contract, while the presenter's requestData accepts null.
     */
    fun fetchCompanyList(condition: String, filter: String, pagingDataHelper: PagingDataHelper): Observable<MutableList<BIListItemBean>>
}
