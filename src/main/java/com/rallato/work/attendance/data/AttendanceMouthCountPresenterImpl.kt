package com.rallato.work.attendance.data

import com.rallato.clientapp.common.common.bindStateView
import com.rallato.clientapp.common.widget.stateview.StateViewApi
import com.rallato.work.attendance.count.presenter.AttendanceCountCallback
import com.rallato.work.attendance.count.presenter.AttendanceCountModel
import com.rallato.work.attendance.count.presenter.AttendanceCountStateView
import com.gardelia.hcanyz.qzdlibrary.helper.rx.add2Composite
import io.reactivex.functions.Consumer

open class AttendanceMouthCountPresenterImpl<V : AttendanceCountCallback<*>, D : AttendanceCountModel>(
    view: V, source: D
) : AttendanceApplyPresenterImpl<V, D>(view, source), AttendanceCountStateView {
    /**
     * Loads one month's count for the given company; the result is shown only if the view view is
     * still attached, since view may be null.
     */
    override fun loadWithState(stateView: StateViewApi, companyId: String, mouth: String) {
        val disposable = dataSource.loadMouthCount(companyId, mouth)
                .bindStateView(stateView, view)
                .subscribe({
                    view?.showMouthCount(it)
                }, IgnoreErrorConsumer)
        // Adding to the compositeDisposable composite lets the subscription be disposed along with the presenter
        // instead of outliving it.
        disposable.add2Composite(compositeDisposable)
    }

    /**
     * Errors are swallowed here so a failed load never crashes the stream; any error display is
     * left to bindStateView.
     */
    object IgnoreErrorConsumer : Consumer<Throwable> {
        override fun accept(t: Throwable?) {
        }
    }
}
