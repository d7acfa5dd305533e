/*
 * Loads offline consult data for a view: each public method makes one data-source request, passes
 * the stream through bindStateView with the supplied state view and the presenter's view, and
 * hands a successful result to a view callback. Every subscription is added to the inherited
 * mCompositeDisposable. Detail failures are logged at debug level, while allotment failures are
 * discarded.
 */
package com.rallato.clientapp.market.consult.presenter.impl

import com.rallato.clientapp.common.common.bindStateView
import com.rallato.clientapp.common.widget.stateview.IStateView
import com.rallato.clientapp.market.consult.presenter.ConsultOfflineContract
import com.rallato.clientapp.vendor.utils.LoggerUtil
import com.gardelia.hcanyz.qzdlibrary.helper.rx.add2Composite
import com.gardelia.hcanyz.qzdlibrary.mvp.IBasePresenterImpl

import io.reactivex.functions.Consumer

/**
 * Presenter
 */
class ConsultOfflinePresenterImpl<V : ConsultOfflineContract.View, D : ConsultOfflineContract.DataSource>(
    view: V,
    source: D
) : IBasePresenterImpl<V, D>(view, source), ConsultOfflineContract.Presenter {

    /**
     * Shared no-op error handler; supplying an error consumer keeps a failed allotment request
     * from reaching RxJava's default handling for unhandled errors.
     */
    private object OfflineNoopErrorConsumer : Consumer<Throwable> {
        override fun accept(e: Throwable) = Unit
    }

    override fun activeDegreeAllot(stateView: IStateView, businessId: String, productId: String) {
        // The constant "2" is sent as the second argument, between businessId and productId.
        mDataSource.activeDegreeAllot(businessId, 2.toString(), productId)
            .bindStateView(stateView, mView)
            .subscribe({
                mView?.onDetailLoaded(it)
            }, OfflineNoopErrorConsumer).add2Composite(mCompositeDisposable)
    }

    override fun getConsultOfflineDetail(stateView: IStateView, productId: String, preview: Boolean?) {
        mDataSource.getConsultOfflineDetail(productId, preview)
            .bindStateView(stateView, mView)
            .subscribe({
                mView?.onPreviewLoaded(it)
            }, OfflineLogErrorConsumer).add2Composite(mCompositeDisposable)
    }

    /**
     * Used only by getConsultOfflineDetail; it writes to the "consult" debug log and shows nothing
     * to the user.
     */
    private object OfflineLogErrorConsumer : Consumer<Throwable> {
        override fun accept(e: Throwable) {
            LoggerUtil.logger.logDebug("consult", "it:${e.stackTrace}")
        }
    }
}
