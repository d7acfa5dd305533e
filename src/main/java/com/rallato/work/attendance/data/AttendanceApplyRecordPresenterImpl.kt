/*
 * Shows attendance-apply records by asking the data source for one page and handing
 * bean.data.records to the view's showRecordList. Each of the two entry points matches one data
 * source query. Each binds the stream to the given state view, passing mView cast as a
 * MessageView. Each adds the subscription to the presenter's compositeDisposable, so it is tied to
 * the presenter's lifetime. Failures end in consumers that do nothing.
 */
package com.rallato.work.attendance.data

import com.rallato.clientapp.common.common.PagingDataHelper
import com.rallato.clientapp.common.common.bindStateView
import com.rallato.clientapp.common.widget.stateview.StateViewApi
import com.rallato.work.attendance.apply.list.presenter.IAttendanceApplyRecordContract
import com.gardelia.hcanyz.qzdlibrary.helper.rx.add2Composite
import com.gardelia.hcanyz.qzdlibrary.mvp.IBasePresenterImpl
import com.gardelia.hcanyz.qzdlibrary.mvp.MessageView
import io.reactivex.functions.Consumer

class AttendanceApplyRecordPresenterImpl<V : IAttendanceApplyRecordContract.View<*>, D : IAttendanceApplyRecordContract.DataSource>(
    view: V,
    source: D
) : IBasePresenterImpl<V, D>(view, source), IAttendanceApplyRecordContract.Presenter {
    
    /**
     * Arguments go straight to queryRecords. Only data.records reaches the view, and the rest of
     * the wrapper goes unused.
     */
    override fun showRecords(
        stateView: StateViewApi,
        pagingDataHelper: PagingDataHelper,
        processCodes: MutableList<String>,
        states: MutableList<String>
    ) {
        val observable = mDataSource.queryRecords(pagingDataHelper, processCodes, states)
        observable.bindStateView(stateView, mView as MessageView?)
            .subscribe({ bean -> mView?.showRecordList(bean.data.records) }, RecordListErrorConsumer)
            .add2Composite(compositeDisposable)
    }
    
    /**
     * Same flow as showRecords, but through the tag query, whose records already carry
     * operateType.
     */
    override fun showRecordsByTag(
        stateView: StateViewApi,
        operateType: String,
        pagingDataHelper: PagingDataHelper
    ) {
        val observable = mDataSource.queryRecordsByTag(operateType, pagingDataHelper)
        observable.bindStateView(stateView, mView as MessageView?)
            .subscribe({ bean -> mView?.showRecordList(bean.data.records) }, RecordOperateErrorConsumer)
            .add2Composite(compositeDisposable)
    }
    
    /**
     * Supplying an error consumer keeps RxJava from sending the failure to its global error
     * handler, and this one discards it.
     */
    private object RecordListErrorConsumer : Consumer<Throwable> {
        override fun accept(t: Throwable) { /* swallow */ }
    }
    
    private object RecordOperateErrorConsumer : Consumer<Throwable> {
        override fun accept(t: Throwable) { /* swallow */ }
    }
}
