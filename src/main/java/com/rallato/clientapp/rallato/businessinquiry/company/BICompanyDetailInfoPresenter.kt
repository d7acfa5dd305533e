package com.rallato.clientapp.rallato.businessinquiry.company

import com.rallato.clientapp.common.widget.stateview.IStateView
import com.gardelia.hcanyz.qzdlibrary.mvp.Detachable
import com.gardelia.hcanyz.qzdlibrary.mvp.StateMarker

/**
 * 描述：工商信息，详细资料，表示层
 */
interface BICompanyDetailInfoPresenter: Detachable, StateMarker {
    /**
     * 请求公司详情数据
     */
    fun reqCompanyDetailInfo(stateView: IStateView?, id:String)
}
