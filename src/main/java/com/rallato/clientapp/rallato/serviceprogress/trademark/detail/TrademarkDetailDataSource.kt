/*
 * Declares the fetch for one trademark case: a case code and type yield an Observable map of
 * string keys to HolderBean row lists.
 */
package com.rallato.clientapp.rallato.serviceprogress.trademark.detail

import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderBean
import com.gardelia.hcanyz.qzdlibrary.mvp.ViewMarker
import io.reactivex.Observable

interface TrademarkDetailDataSource : ViewMarker {
    fun fetchTrademarkDetail(caseCode: String, type: String): Observable<MutableMap<String, MutableList<HolderBean>>>
}
