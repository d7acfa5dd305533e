package com.rallato.work.attendance.data

import com.rallato.clientapp.common.common.bindStateView
import com.rallato.clientapp.common.widget.stateview.StateViewApi
import com.rallato.work.attendance.apply.presenter.AttendanceApplyTypeDataSource
import com.rallato.work.attendance.apply.presenter.AttendanceApplyTypeListView
import com.rallato.work.attendance.apply.presenter.AttendanceApplyTypeView
import com.gardelia.hcanyz.qzdlibrary.helper.rx.add2Composite
import com.gardelia.hcanyz.qzdlibrary.mvp.IBasePresenterImpl
import com.gardelia.hcanyz.qzdlibrary.mvp.MessageView
import io.reactivex.functions.Consumer

/**
 * MVP presenter wiring the attendance apply-type list view to its data source.
 *
 * @param view View that handles displaying the data
 * @param source DataSource to handle loading data
 */
open class AttendanceApplyPresenterImpl<V : AttendanceApplyTypeListView<*>, D : AttendanceApplyTypeDataSource>(
    view: V, source: D
) : IBasePresenterImpl<V, D>(view, source), AttendanceApplyTypeView {

    /**
     * Loading and error display go through bindStateView with the state view and the view as a
     * MessageView.
     */
    override fun showStateView(stateView: StateViewApi) {
        // The subscription is added to the composite so it is disposed together with the
        // presenter.
        mDataSource.queryApplyTypes().bindStateView(
            stateView, mView as MessageView?
        ).subscribe(
            { mView?.showApplyTypes(it) }, ApplyErrorIgnorer
        ).add2Composite(compositeDisposable)
    }

    /**
     * Errors are dropped here, so a failed load never calls showApplyTypes and the view keeps what
     * it already shows.
     */
    private object ApplyErrorIgnorer : Consumer<Throwable> {
        override fun accept(t: Throwable) { /* no-op */ }
    }
}
