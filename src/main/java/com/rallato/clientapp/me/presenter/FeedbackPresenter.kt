package com.rallato.clientapp.me.presenter

import com.rallato.clientapp.common.common.PagingDataHelper
import com.rallato.clientapp.common.widget.stateview.IStateView
import com.rallato.clientapp.common.widget.stateview.StateViewPopup
import com.rallato.clientapp.me.bean.FeedbackBean
import com.gardelia.hcanyz.qzdlibrary.mvp.Detachable

/**
 * 反馈 Presenter 的接口
 *
 */
internal interface FeedbackPresenter : Detachable {
    /**
     * 提交反馈
     */
    fun submitFeedbackContent(stateView: StateViewPopup, bean: FeedbackBean)

    /**
     * 查询反馈历史记录
     */
    fun queryFeedbackHistory(iStateView: IStateView?, pagingDataHelper: PagingDataHelper)

    /**
     * 查询反馈历史记录详情
     */
    fun queryFeedbackHistoryDetails(stateView: StateViewPopup, feedbackId: Int)

}
