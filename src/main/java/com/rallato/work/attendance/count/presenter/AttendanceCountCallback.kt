package com.rallato.work.attendance.count.presenter

import com.rallato.work.attendance.apply.presenter.AttendanceApplyTypeListView
import com.rallato.work.attendance.bean.MouthCountVO
import com.gardelia.hcanyz.qzdlibrary.mvp.Detachable

//考勤月度统计页面回调接口
interface  AttendanceCountCallback<P: Detachable>: AttendanceApplyTypeListView<P>{
    //显示月度统计信息
    fun showMouthCount(mouthCountInfo: MouthCountVO)
}
