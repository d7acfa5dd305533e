/*
 * Detachable presenter contract. Its one operation takes the state view used while approval types
 * load.
 */
package com.rallato.work.attendance.apply.presenter

import com.rallato.clientapp.common.widget.stateview.StateViewApi
import com.gardelia.hcanyz.qzdlibrary.mvp.Detachable

/**
 * 展示数据源
 * @ClassName AttendanceApplyTypeView
 */
interface AttendanceApplyTypeView : Detachable {
    fun showStateView(stateView: StateViewApi)
}
