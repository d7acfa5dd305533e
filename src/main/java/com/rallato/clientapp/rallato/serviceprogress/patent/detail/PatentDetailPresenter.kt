package com.rallato.clientapp.rallato.serviceprogress.patent.detail

import com.rallato.clientapp.common.widget.stateview.StateViewApi
import com.gardelia.hcanyz.qzdlibrary.mvp.Detachable

/**
 * 服务进展-专利详情页面
 */
interface PatentDetailPresenter : Detachable {

    /**
     * 页面初始化或刷新调用
     */
    fun loadDetail(stateViewApi: StateViewApi,caseCode: String, type: String)

}
