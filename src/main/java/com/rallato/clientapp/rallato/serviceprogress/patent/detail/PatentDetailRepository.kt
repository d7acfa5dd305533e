package com.rallato.clientapp.rallato.serviceprogress.patent.detail

import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderBean
import com.gardelia.hcanyz.qzdlibrary.mvp.ViewMarker
import io.reactivex.Observable

/**
 * 服务进展-专利详情页面
 */
interface PatentDetailRepository : ViewMarker {

    /**
     * 拉取服务进展-专利详情页面数据
     */
    fun fetchPatentDetail(caseCode: String, type: String): Observable<MutableMap<String, MutableList<HolderBean>>>

}
