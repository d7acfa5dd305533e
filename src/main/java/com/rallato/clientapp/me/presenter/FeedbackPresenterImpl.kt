/*
 * Sends each feedback request from the data source through the state view and then subscribes,
 * handing the result to the view. Each subscription is registered against the presenter's
 * lifecycle. The three methods share this pattern: submit feedback content, load a page of
 * history, and load one history record's details.
 */
package com.rallato.clientapp.me.presenter

import com.rallato.clientapp.common.common.PagingDataHelper
import com.rallato.clientapp.common.common.bindPagingData
import com.rallato.clientapp.common.common.bindStateView
import com.rallato.clientapp.common.widget.stateview.IStateView
import com.rallato.clientapp.common.widget.stateview.StateViewPopup
import com.rallato.clientapp.me.bean.FeedbackBean
import com.gardelia.hcanyz.qzdlibrary.api.ext.ApiException as ResultErrorException
import com.gardelia.hcanyz.qzdlibrary.helper.rx.disposableWithLifecycle
import com.gardelia.hcanyz.qzdlibrary.mvp.IBasePresenterImpl

/**
 * 功能描述 反馈提交的Presenter
 *
 */
internal class FeedbackPresenterImpl<V : IFeedBackContract.IView, M : IFeedBackContract.IDataSource> constructor(view: V, dataSource: M) :
    IBasePresenterImpl<V, M>(view, dataSource), IFeedBackContract.IPresenter {

    override fun submitFeedbackContent(stateView: StateViewPopup, bean: FeedbackBean) {
        // The chain is bound to the popup and the view before subscribing, so the popup follows
        // this request. The view is reached only through safe calls, so nothing is shown once it
        // is null.
        dataSource.submitFeedbackContent(bean)
            .bindStateView(stateView, view)
            .subscribe({
                view?.disposeSubmitFeedbackContentSuccess()
            }, {
                // Only ResultErrorException reaches the view; any other error, such as a crash in
                // disposeSubmitFeedbackContentSuccess, is swallowed here with no message.
                if (it is ResultErrorException) {
                    view?.showErrorTip(it)
                }
            }).disposableWithLifecycle(lifecycle)
    }

    override fun queryFeedbackHistory(iStateView: IStateView?, pagingDataHelper: PagingDataHelper) {
        // Only this method accepts a nullable state view. bindPagingData is applied after
        // bindStateView, so the paging helper sees the same stream.
        dataSource.queryFeedbackHistory(pagingDataHelper)
            .bindStateView(iStateView, view)
            .bindPagingData(pagingDataHelper)
            .subscribe({
                // Only it.data.records reaches the view, not the wrapper around it.
                view?.disposeQueryFeedbackHistorySuccess(it.data.records)
            }, {
                if (it is ResultErrorException) {
                    view?.showErrorTip(it)
                }
            }).disposableWithLifecycle(lifecycle)
    }

    override fun queryFeedbackHistoryDetails(stateView: StateViewPopup, feedbackId: Int) {
        dataSource.queryFeedbackHistoryDetails(feedbackId)
            .bindStateView(stateView, view)
            .subscribe({
                // The whole it.data detail object is handed to the view, not a list.
                view?.disposeQueryFeedbackHistoryDetailsSuccess(it.data)
            }, {
                if (it is ResultErrorException) {
                    view?.showErrorTip(it)
                }
            }).disposableWithLifecycle(lifecycle)
    }
}
