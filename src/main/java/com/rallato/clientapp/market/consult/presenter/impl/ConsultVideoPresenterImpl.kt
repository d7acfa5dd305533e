/*
 * Drives video consult screens by turning each view request into one data-source call and routing
 * its result to a matching view callback. Most calls pass through bindStateView with the caller's
 * state view and the view before subscribing; addPlayNum skips it. Both credential requests report
 * through onCredentialLoaded, told apart by an integer code. All subscriptions are collected in
 * the inherited mCompositeDisposable, and every error except the detail one is swallowed by a
 * stateless singleton consumer.
 */
package com.rallato.clientapp.market.consult.presenter.impl

import com.rallato.clientapp.common.common.bindStateView
import com.rallato.clientapp.common.widget.stateview.IStateView
import com.rallato.clientapp.market.consult.presenter.ConsultVideoContract
import com.rallato.clientapp.vendor.utils.LoggerUtil
import com.gardelia.hcanyz.qzdlibrary.api.ext.ApiException
import com.gardelia.hcanyz.qzdlibrary.helper.rx.add2Composite
import com.gardelia.hcanyz.qzdlibrary.mvp.IBasePresenterImpl

import io.reactivex.functions.Consumer

/**
 * video实现类
 */
class ConsultVideoPresenterImpl<V : ConsultVideoContract.View, D : ConsultVideoContract.DataSource>(
    view: V,
    source: D
) : IBasePresenterImpl<V, D>(view, source), ConsultVideoContract.Presenter {

    /**
     * Each request has its own no-op error consumer; supplying one stops RxJava from treating the
     * failure as unhandled.
     */
    private object VideoActiveDegreeErrorConsumer : Consumer<Throwable> {
        override fun accept(e: Throwable) = Unit
    }

    private object VideoNoopBooleanConsumer : Consumer<Boolean> {
        override fun accept(b: Boolean) = Unit
    }

    private object VideoAddPlayNumErrorConsumer : Consumer<Throwable> {
        override fun accept(e: Throwable) = Unit
    }

    private object VideoPlaybackErrorConsumer : Consumer<Throwable> {
        override fun accept(e: Throwable) = Unit
    }

    private object VideoInfoErrorConsumer : Consumer<Throwable> {
        override fun accept(e: Throwable) = Unit
    }

    private object VideoRefreshErrorConsumer : Consumer<Throwable> {
        override fun accept(e: Throwable) = Unit
    }

    override fun activeDegreeAllot(stateView: IStateView, businessId: String, productId: String) {
        // Here the constant "1" is the third argument, after productId, and the refreshed detail
        // goes to onVideoDetailRefreshed.
        mDataSource.activeDegreeAllot(businessId, productId, 1.toString())
            .bindStateView(stateView, mView)
            .subscribe({
                mView?.onVideoDetailRefreshed(it)
            }, VideoActiveDegreeErrorConsumer).add2Composite(mCompositeDisposable)
    }

    override fun refreshUploadVideo(stateView: IStateView, videoId: String) {
        mDataSource.refreshUploadVideo(videoId)
            .bindStateView(stateView, mView)
            .subscribe({
                // Code 17 marks a result from refreshing an uploaded video, while 18 marks one
                // from getPlaybackCredentials.
                mView?.onCredentialLoaded(17, it)
            }, VideoRefreshErrorConsumer).add2Composite(mCompositeDisposable)
    }

    /**
     * stateView may be null here, unlike in the other methods.
     */
    override fun getVideoInfo(stateView: IStateView?, videoId: String) {
        mDataSource.getVideoInfo(videoId)
            .bindStateView(stateView, mView)
            .subscribe({
                mView?.showPlayList(it)
            }, VideoInfoErrorConsumer).add2Composite(mCompositeDisposable)
    }

    override fun getConsultVideoDetail(stateView: IStateView, productId: String, preview: Boolean?) {
        mDataSource.getConsultVideoDetail(productId, preview)
            .bindStateView(stateView, mView)
            .subscribe({
                mView?.onVideoDetailLoaded(it)
            }, {
                LoggerUtil.logger.logDebug("consult", "")
                // Message fallback order is an ApiException's msg, then the throwable's own
                // message, then an empty string; a plain exception with message "timeout" shows
                // "timeout".
                mView?.showMessage((it as? ApiException)?.msg ?: it.message ?: "")
            }).add2Composite(mCompositeDisposable)
    }

    override fun addPlayNum(qzdVideoId: String) {
        // Fire-and-forget: there is no state view binding, the Boolean result is ignored and
        // failures are dropped.
        mDataSource.addPlayNum(qzdVideoId)
            .subscribe(VideoNoopBooleanConsumer, VideoAddPlayNumErrorConsumer).add2Composite(mCompositeDisposable)
    }

    override fun getPlaybackCredentials(
        stateView: IStateView,
        productId: String,
        qzdVideoId: String,
        preview: Boolean?
    ) {
        mDataSource.getPlaybackCredentials(productId, qzdVideoId, preview)
            .bindStateView(stateView, mView)
            .subscribe({
                mView?.onCredentialLoaded(18, it)
            }, VideoPlaybackErrorConsumer).add2Composite(mCompositeDisposable)
    }
}
