/*
 * Defines the feedback screens' view, presenter and data source. The view has one success callback
 * per presenter request plus showErrorTip, so each fragment implements all of them and leaves the
 * ones it does not use empty. Submit and details require a StateViewPopup, while the history query
 * takes a nullable IStateView. FeedbackHistoryFragment passes null there.
 */
package com.rallato.clientapp.me.presenter

import com.gardelia.hcanyz.qzdlibrary.api.ext.ApiException as ResultErrorException
import com.gardelia.hcanyz.qzdlibrary.mvp.Detachable
import com.gardelia.hcanyz.qzdlibrary.mvp.MessageView
import com.gardelia.hcanyz.qzdlibrary.mvp.PresenterOwner
import com.gardelia.hcanyz.qzdlibrary.mvp.ViewMarker
import com.rallato.clientapp.common.common.PagingDataHelper
import com.rallato.clientapp.common.common.api.bean.Bean3
import com.rallato.clientapp.common.common.api.bean.ListBean
import com.rallato.clientapp.common.common.api.bean.ServerStatusBean
import com.rallato.clientapp.common.widget.stateview.IStateView
import com.rallato.clientapp.common.widget.stateview.StateViewPopup
import com.rallato.clientapp.me.bean.FeedbackBean
import com.rallato.clientapp.me.bean.FeedbackHistoryBean
import io.reactivex.Observable

/** Feedback: send one, list the ones sent (paged) and show one with its reply. */
interface IFeedBackContract {
    /**
     * As a PresenterOwner, the view holds the presenter, which the fragments read as presenter.
     */
    interface IView : PresenterOwner<IPresenter>, MessageView {
        fun disposeSubmitFeedbackContentSuccess()
        fun disposeQueryFeedbackHistorySuccess(data: List<FeedbackHistoryBean>)
        fun disposeQueryFeedbackHistoryDetailsSuccess(data: FeedbackHistoryBean)
        fun showErrorTip(errorException: ResultErrorException)
    }

    interface IPresenter : Detachable {
        fun submitFeedbackContent(stateView: StateViewPopup, bean: FeedbackBean)
        /**
         * The helper decides which page is requested and whether the result replaces or extends
         * the list.
         */
        fun queryFeedbackHistory(iStateView: IStateView?, pagingDataHelper: PagingDataHelper)
        fun queryFeedbackHistoryDetails(stateView: StateViewPopup, feedbackId: Int)
    }

    interface IDataSource : ViewMarker {
        fun queryFeedbackHistory(pagingDataHelper: PagingDataHelper): Observable<FeedbackHistoryWrapperBean>
        fun queryFeedbackHistoryDetails(feedbackId: Int): Observable<FeedbackHistoryDetailsWrapperBean>
        /**
         * Submit yields only a string, not a bean.
         */
        fun submitFeedbackContent(bean: FeedbackBean): Observable<String>
    }

    /** A page of the history. */
    class FeedbackHistoryWrapperBean : ListBean<FeedbackHistoryBean>()

    /** One feedback with its reply. */
    class FeedbackHistoryDetailsWrapperBean : Bean3<FeedbackHistoryBean>() {
        /**
         * Starts as an empty FeedbackHistoryBean, so a freshly built wrapper never holds null.
         */
        override var data: FeedbackHistoryBean = FeedbackHistoryBean()
    }

    /** The save's answer: its message. */
    class ResultStringWrapperBean : ServerStatusBean()
}
