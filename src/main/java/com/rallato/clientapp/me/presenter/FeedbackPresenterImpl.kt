package com.rallato.clientapp.me.presenter

import com.rallato.clientapp.common.common.PagingDataHelper
import com.rallato.clientapp.common.common.bindPagingData
import com.rallato.clientapp.common.common.bindStateView
import com.rallato.clientapp.common.widget.stateview.IStateView
import com.rallato.clientapp.common.widget.stateview.StateViewPopup
import com.rallato.clientapp.me.bean.FeedbackBean
import com.gardelia.hcanyz.qzdlibrary.api.ext.ApiException
import com.gardelia.hcanyz.qzdlibrary.helper.rx.disposableWithLifecycle
import com.gardelia.hcanyz.qzdlibrary.mvp.IBasePresenterImpl

/**
 * 功能描述 反馈提交的Presenter
 *
 */
internal class FeedbackPresenterImpl<V : FeedbackView, M : FeedbackDataSource> constructor(view: V, dataSource: M) :
    IBasePresenterImpl<V, M>(view, dataSource), FeedbackPresenter {

    /**
     * The subscription is tied to lifecycle, so a submit still running when the owner goes away is
     * disposed and no callback reaches the view.
     */
    override fun submitFeedbackContent(stateView: StateViewPopup, bean: FeedbackBean) {
        dataSource.submitFeedback(bean)
            .bindStateView(stateView, view)
            .subscribe({
                view?.showSubmitSuccess()
            }, {
                // Only ApiException reaches the view; any other error, such as a crash in
                // showSubmitSuccess, is swallowed here with no message.
                if (it is ApiException) {
                    view?.showError(it)
                }
            }).disposableWithLifecycle(lifecycle)
    }

    override fun queryFeedbackHistory(iStateView: IStateView?, pagingDataHelper: PagingDataHelper) {
        dataSource.queryFeedbackHistoryData(pagingDataHelper)
            .bindStateView(iStateView, view)
            .bindPagingData(pagingDataHelper)
            .subscribe({
                // Shows only records from the page's wrapper; bindPagingData runs before
                // subscribe, so paging state is updated first.
                view?.showFeedbackHistory(it.data.records)
            }, {
                if (it is ApiException) {
                    view?.showError(it)
                }
            }).disposableWithLifecycle(lifecycle)
    }

    /**
     * feedbackId is passed through unchanged; the detail wrapper's data goes straight to the view.
     */
    override fun queryFeedbackHistoryDetails(stateView: StateViewPopup, feedbackId: Int) {
        dataSource.queryFeedbackHistoryDetailsData(feedbackId)
            .bindStateView(stateView, view)
            .subscribe({
                view?.showFeedbackDetails(it.data)
            }, {
                if (it is ApiException) {
                    view?.showError(it)
                }
            }).disposableWithLifecycle(lifecycle)
    }
}
