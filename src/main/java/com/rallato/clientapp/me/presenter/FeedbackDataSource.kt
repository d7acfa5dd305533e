package com.rallato.clientapp.me.presenter

import com.rallato.clientapp.common.common.PagingDataHelper
import com.rallato.clientapp.me.bean.FeedbackBean
import com.gardelia.hcanyz.qzdlibrary.mvp.ViewMarker
import io.reactivex.Observable

/**
 * 反馈的数据源的接口，在此添加需要的方法
 *
 */
internal interface FeedbackDataSource : ViewMarker {
    /**
     * 提交反馈内容
     */
    fun submitFeedback(bean: FeedbackBean): Observable<String>

    /**
     * 查询反馈历史记录的详情
     */
    fun queryFeedbackHistoryDetailsData(feedbackId: Int): Observable<IFeedBackContract.FeedbackHistoryDetailsWrapperBean>

    /**
     * 查询反馈历史记录
     */
    fun queryFeedbackHistoryData(pagingDataHelper: PagingDataHelper): Observable<IFeedBackContract.FeedbackHistoryWrapperBean>
}
