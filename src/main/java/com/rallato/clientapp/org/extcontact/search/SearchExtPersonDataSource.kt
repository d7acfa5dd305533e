/*
 * Contract for fetching external contacts that match a search key, as an RxJava Observable
 * emitting lists of ExtUserSimpleInfoModel.
 */
package com.rallato.clientapp.org.extcontact.search

import com.rallato.clientapp.org.extcontact.bean.ExtUserSimpleInfoModel
import com.gardelia.hcanyz.qzdlibrary.mvp.ViewMarker
import io.reactivex.Observable

/**
 *  描述:搜索外部联系人
 **/
interface SearchExtPersonDataSource : ViewMarker {
    fun reqSearchData(searchKey: String): Observable<out List<ExtUserSimpleInfoModel>>
}
