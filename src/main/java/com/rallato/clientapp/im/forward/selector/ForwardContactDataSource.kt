/*
 * Declares the data-access contract that turns a search keyword into an observable list of forward
 * targets.
 */
package com.rallato.clientapp.im.forward.selector

import com.rallato.clientapp.im.forward.bean.ForwardBean
import com.gardelia.hcanyz.qzdlibrary.mvp.ViewMarker
import io.reactivex.Observable

// DataSource：数据获取
interface ForwardContactDataSource : ViewMarker {
    fun searchForwardContacts(keyword: String): Observable<List<ForwardBean>>
}
