/*
 * Shows the attendance approval record list. The activity inflates a shared schedule layout and
 * puts an AttendanceApplyRecordListFragment into it, passing the activity's qzdContext to the
 * fragment as a Bundle of arguments.
 */
package com.rallato.work.attendance.apply.list

import android.os.Bundle
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.rallato.work.R
import com.gardelia.hcanyz.qzdlibrary.base.activity.BaseActivity
import com.gardelia.hcanyz.qzdlibrary.toBundle
import com.gardelia.hcanyz.qzdlibrary.helper.viewhelper.createOrFindRecycleFragment

/**
 * 考勤审批的记录页面
 * @ClassName AttendanceAppRecordActivity
 */
class AttendanceAppRecordActivity : BaseActivity() {

    override fun createViewByLayoutId() =R.layout.activity_schedule_common_layout

    override fun onBeforeCreate(savedInstanceState: Bundle?) {
        super.onBeforeCreate(savedInstanceState)
        ARouter.getInstance().inject(this)
    }

    override fun initView(rootView: View) {
        super.initView(rootView)
        // The lambda builds the fragment. The tag string and the fl_container id say where it goes
        // and under what name it can be found.
        createOrFindRecycleFragment({
            AttendanceApplyRecordListFragment().apply {
                arguments = this@AttendanceAppRecordActivity.qzdContext.toBundle()
            }
        }, "attendanceApplyRecordFragment", R.id.fl_container)
    }

}
