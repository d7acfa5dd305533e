/*
 * Drives the schedule screen by calling the data source, reporting progress through a state view
 * and handing results or API errors back to the view. Each public method builds an Observable,
 * binds it to the caller's state view and the view, subscribes with success and error handlers,
 * and adds the Disposable to compositeDisposable so it is disposed with the presenter.
 * loadSchedules sends one list request per time string and zips the answers into one list before
 * choosing between the full list and a single day. Every error handler goes through onError.
 */
package com.rallato.work.schedule.persenter

import com.rallato.clientapp.common.common.bindStateView
import com.rallato.clientapp.common.widget.stateview.StateViewApi
import com.rallato.work.schedule.bean.DaySchedule
import com.rallato.work.schedule.bean.ScheduleBean
import com.gardelia.hcanyz.qzdlibrary.api.ext.ApiException
import com.gardelia.hcanyz.qzdlibrary.helper.rx.add2Composite
import com.gardelia.hcanyz.qzdlibrary.mvp.IBasePresenterImpl as BasePresenter
import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * 日程类Presenter
 */
open class SchedulePresenterImpl<V, D : ScheduleDataSource>(view: V, source: D) :
    BasePresenter<V, D>(view, source),
    SchedulePresenter where V : ScheduleView<*> {

    /**
     * 更新日程信息
     * @param stateView 用于设置当前状态的State视图接口，调用Presenter的地方应该传进入一个Activity或者Fragment
     * @param schedule 日程类
     */
    override fun updateSchedule(stateView: StateViewApi?, schedule: ScheduleBean) {
        // The subscription is added to the composite from compositeDisposable, so it can be disposed along with
        // the presenter.
        dataSource.updateSchedule(schedule)
            .bindStateView(stateView, view)
            .subscribe(
                {
                    // The string from the data source is passed to the view before the success
                    // toast is shown.
                    view?.onScheduleSaved(it)
                    view?.showToast("修改成功")
                },
                {
                    onError(it)
                }
            )
            .add2Composite(compositeDisposable)
    }

    /**
     * 创建日程信息
     * @param stateView 用于设置当前状态的State视图接口，调用Presenter的地方应该传进入一个Activity或者Fragment
     * @param schedule 日程类
     */
    override fun createSchedule(stateView: StateViewApi?, schedule: ScheduleBean) {
        dataSource.createSchedule(schedule)
            .bindStateView(stateView, view)
            .subscribe(
                {
                    view?.onScheduleSaved(it)
                    view?.showToast("创建成功")
                },
                {
                    onError(it)
                }
            )
            .add2Composite(compositeDisposable)
    }

    /**
     * 获取日程信息
     * @param stateView 用于设置当前状态的State视图接口，调用Presenter的地方应该传进入一个Activity或者Fragment
     * @param scheduleId 日程Id
     */
    override fun getScheduleDetail(stateView: StateViewApi?, scheduleId: String) {
        dataSource.getScheduleDetail(scheduleId)
            .bindStateView(stateView, view)
            .subscribe(
                {
                    view?.showScheduleDetail(it)
                },
                {
                    onError(it)
                }
            )
            .add2Composite(compositeDisposable)
    }

    /**
     * 删除日程
     * @param stateView 用于设置当前状态的State视图接口，调用Presenter的地方应该传进入一个Activity或者Fragment
     * @param scheduleId 日程ID
     */
    override fun deleteSchedule(stateView: StateViewApi?, scheduleId: String) {
        dataSource.deleteSchedule(scheduleId)
            .bindStateView(stateView, view)
            .subscribe(
                {
                    // The view receives the id that was requested, not the string the delete
                    // endpoint returned.
                    view?.onScheduleDeleted(scheduleId)
                },
                {
                    onError(it)
                }
            )
            .add2Composite(compositeDisposable)
    }

    /**
     * 错误信息获取
     */
    private fun onError(e: Throwable?) {
        // Only ApiException reaches the view; any other error is dropped, so the view gets no
        // showError call for it.
        if (e is ApiException) {
            view?.showError(e)
        }
    }

    override fun loadSchedules(stateView: StateViewApi?, time: Array<String>, isGetMothData: Boolean?) {
        // One request per entry, in array order: two date strings give two Observables.
        val listObservable = time.map { dataSource.getScheduleList(it) }
        // zip waits until every request has emitted once, then merges the results in the order of
        // time; if any request fails, the whole load goes to onError. An empty time array makes
        // zip complete without emitting, so neither show method runs.
        Observable.zip(listObservable, ScheduleListZipper)
            .bindStateView(stateView, view)
            .subscribe(
                {
                    // A null flag is handled the same as false: only the final element of the
                    // combined list is shown. On an empty list, an empty day is shown.
                    isGetMothData?.let { isGetSchedule ->
                        if (isGetSchedule){
                            // true passes every merged day to the view, not just the last one.
                            view?.showScheduleList(it)
                        }else{
                            view?.showDaySchedule(it.lastOrNull() ?: DaySchedule())
                        }
                    }?: apply {
                        view?.showDaySchedule(it.lastOrNull() ?: DaySchedule())
                    }
                },
                { onError(it) }
            )
            .add2Composite(compositeDisposable)
    }

    /**
     * zip hands the results over as Array<Any?>, so each element is cast back to the list type
     * emitted by the data source. Lists of 3 and 4 days merge into one list of 7, keeping the
     * order of the time array.
     */
    object ScheduleListZipper : Function<Array<Any?>, ArrayList<DaySchedule>> {

        override fun apply(t: Array<Any?>): ArrayList<DaySchedule> {
            return arrayListOf<DaySchedule>().apply {
                t.forEach { scheduleInfo ->
                    addAll(scheduleInfo as List<DaySchedule>)
                }
            }
        }
    }
}
