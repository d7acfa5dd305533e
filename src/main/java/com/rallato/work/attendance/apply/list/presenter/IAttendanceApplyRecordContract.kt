package com.rallato.work.attendance.apply.list.presenter

import com.rallato.clientapp.common.common.api.bean.ListBean
import com.rallato.work.attendance.bean.UserApplyRecordBean
import com.gardelia.hcanyz.qzdlibrary.mvp.Detachable

/**
 * The application and approval records: a page of [UserApplyRecordBean] from the server, the presenter that loads
 * it and the list that shows it.
 */
interface IAttendanceApplyRecordContract {

    class WrapperAttendanceApplyRecordBean : ListBean<UserApplyRecordBean>()

    interface DataSource : AttendanceApplyRecordDataSource

    interface Presenter : AttendanceApplyRecordView

    interface View<P : Detachable> : AttendanceApplyRecordListView<P> {
        /** The list screens' name for showing a loaded page. */
        fun refreshUserApplyList(userApplyRecordBeans: List<UserApplyRecordBean>)

        override fun showRecordList(list: List<UserApplyRecordBean>) = refreshUserApplyList(list)
    }
}
