/*
 * Declares the data source the home presenter calls to fetch business hot search keywords as an
 * Observable list.
 */
package com.rallato.clientapp.rallato.businessinquiry.home

import com.rallato.clientapp.common.container.search.bean.SearchKeyItemBean
import com.gardelia.hcanyz.qzdlibrary.mvp.ViewMarker
import io.reactivex.Observable

interface BIHomeDataSource : ViewMarker {
    /**
     * 商机热词
     */
    fun reqBusinessHotKey(): Observable<List<SearchKeyItemBean>>
}
