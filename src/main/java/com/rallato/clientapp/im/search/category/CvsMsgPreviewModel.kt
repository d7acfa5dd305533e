/*
 * Declares the data source contract: one call yields an Observable of preview items grouped by a
 * title key.
 */
package com.rallato.clientapp.im.search.category

import com.rallato.clientapp.im.search.bean.CvsMsgPreviewBaseBean
import com.gardelia.hcanyz.qzdlibrary.mvp.ViewMarker
import io.reactivex.Observable

interface CvsMsgPreviewModel : ViewMarker {

    /**
     * 获取结果列表数据
     */
    fun fetchContentList(): Observable<Map<String, List<CvsMsgPreviewBaseBean>>>
}
