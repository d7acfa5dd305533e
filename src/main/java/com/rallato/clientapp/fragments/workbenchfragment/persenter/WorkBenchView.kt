/*
 * Declares the state-view operations for showing a message, top-bar and load-more flags, content
 * or loading, each taking a nullable StateViewApi, on top of the schedule presenter interface.
 */
package com.rallato.clientapp.fragments.workbenchfragment.persenter

import com.rallato.clientapp.common.widget.stateview.StateViewApi
import com.rallato.work.schedule.persenter.SchedulePresenter

interface WorkBenchView : SchedulePresenter{


    fun showStateMessage(stateViewApi: StateViewApi?, msg: String?)

    fun showStateFlags(
        stateViewApi: StateViewApi?,
        showTopBar: Boolean,
        needLoadMore: Boolean
    )

    fun showContent(stateViewApi: StateViewApi?)

    fun showLoading(stateViewApi: StateViewApi?)
}
