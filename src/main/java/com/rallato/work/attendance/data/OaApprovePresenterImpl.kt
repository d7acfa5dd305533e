package com.rallato.work.attendance.data

import com.rallato.clientapp.common.common.bindStateView
import com.rallato.clientapp.common.widget.stateview.StateViewApi
import com.rallato.work.approve.contract.ApproveCountContract
import com.rallato.work.approve.contract.ApproveRequestContract
import com.rallato.work.approve.contract.ApproveStateContract
import com.gardelia.hcanyz.qzdlibrary.helper.rx.add2Composite
import io.reactivex.functions.Consumer

class OaApprovePresenterImpl<V : ApproveRequestContract<*>, D : ApproveCountContract>(
    view: V,
    source: D
) : AttendanceApplyPresenterImpl<V, D>(view,source), ApproveStateContract {

    override fun setStateView(stateView: StateViewApi) {
        // The count drives the request type on the view; view may be null once the view is gone, so
        // the update is skipped then.
        val disposable = dataSource.observeCount()
                .bindStateView(stateView, view)
                .subscribe({
                    view?.setRequestType(it)
                }, IgnoreErrorConsumer)
        // Tied to the compositeDisposable composite so disposal follows the presenter's lifecycle.
        disposable.add2Composite(compositeDisposable)
    }

    /**
     * Failures are dropped silently; the state view bound above is the only error feedback.
     */
    object IgnoreErrorConsumer : Consumer<Throwable> {
        override fun accept(t: Throwable?) {
        }
    }
}
