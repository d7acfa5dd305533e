/*
 * Declares the data source that returns, for a case code and type, an observable map from category
 * name to its holder item list.
 */
package com.rallato.clientapp.rallato.serviceprogress.copyright.detail

import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaDataProvider
import com.gardelia.hcanyz.qzdlibrary.mvp.ViewMarker
import io.reactivex.Observable

interface ICopyrightDetailDataSource: ViewMarker {
    fun queryCopyrightDetail(caseCode: String, type: String):Observable<MutableMap<String,List<HolderMetaDataProvider>>>
}
