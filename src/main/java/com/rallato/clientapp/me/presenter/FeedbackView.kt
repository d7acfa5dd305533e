package com.rallato.clientapp.me.presenter

import com.rallato.clientapp.me.bean.FeedbackHistoryBean
import com.gardelia.hcanyz.qzdlibrary.api.ext.ApiException
import com.gardelia.hcanyz.qzdlibrary.mvp.MessageView
import com.gardelia.hcanyz.qzdlibrary.mvp.PresenterOwner

/**
 * 反馈 View 的接口
 *
 */
internal interface FeedbackView : PresenterOwner<FeedbackPresenter>, MessageView {
    /**
     * 显示提交反馈数据成功
     */
    fun showSubmitSuccess();

    /**
     * 联网请求失败的显示
     */
    fun showError(exception: ApiException)

    /**
     * 显示反馈历史, List item
     */
    fun showFeedbackHistory(histories: List<FeedbackHistoryBean>)

    /**
     * 显示反馈历史详情
     */
    fun showFeedbackDetails(histories: FeedbackHistoryBean)

}
