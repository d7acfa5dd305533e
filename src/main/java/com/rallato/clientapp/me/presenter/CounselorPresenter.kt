package com.rallato.clientapp.me.presenter

import com.rallato.clientapp.common.common.PagingDataHelper
import com.rallato.clientapp.common.widget.stateview.IStateView
import com.gardelia.hcanyz.qzdlibrary.mvp.Detachable

/**
 * 顾问模块的 Presenter 接口
 *
 */
internal interface CounselorPresenter : Detachable {
    /**
     * 加载顾问列表
     */
    fun loadCounselorItems(stateView: IStateView, pagingDataHelper: PagingDataHelper, queryType: Int)


    /**
     * 提交顾问信息
     */
    fun submitCounselor(stateView: IStateView, phone: String, realName: String, companyName: String)
}
