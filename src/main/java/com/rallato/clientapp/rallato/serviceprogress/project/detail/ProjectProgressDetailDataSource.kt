/*
 * Fetches, per case code, an Observable map pairing consultation JSON keys with the item lists to
 * display.
 */
package com.rallato.clientapp.rallato.serviceprogress.project.detail

import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderBean
import com.gardelia.hcanyz.qzdlibrary.mvp.ViewMarker
import io.reactivex.Observable

interface ProjectProgressDetailDataSource : ViewMarker {
    fun fetchProjectProgressDetail(caseCode: String): Observable<Map<String, List<HolderBean>>>
}
