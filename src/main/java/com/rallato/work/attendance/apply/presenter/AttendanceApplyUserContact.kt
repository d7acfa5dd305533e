package com.rallato.work.attendance.apply.presenter

import com.rallato.clientapp.common.common.api.bean.Bean2
import com.rallato.work.attendance.bean.ProcessGroupBean

/**
 * The application types a user may apply for (leave, overtime, business trip... in groups), as the server
 * sends them.
 */
interface AttendanceApplyUserContact {

    class WrapperListUserProcessGroupBean : Bean2<ProcessGroupBean>() {
        override var data: List<ProcessGroupBean> = emptyList()
    }
}
