/*
 * Shows ScheduleNoticeSelectFragment inside the fl_container view of a shared schedule layout.
 * ARouter injection runs in onBeforeCreate, before the view is built, and initView then places the
 * fragment under the tag NoticeSelectFragment.
 */
package com.rallato.work.schedule.notice

import android.os.Bundle
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.rallato.work.R
import com.gardelia.hcanyz.qzdlibrary.base.activity.BaseActivity
import com.gardelia.hcanyz.qzdlibrary.helper.viewhelper.createOrFindRecycleFragment
import com.gardelia.hcanyz.qzdlibrary.toBundle

class ScheduleNoticeSelectActivity: BaseActivity() {


    override fun onBeforeCreate(savedInstanceState: Bundle?) {
        super.onBeforeCreate(savedInstanceState)
        ARouter.getInstance().inject(this)
    }

    override fun createViewByLayoutId(): Int {
        return R.layout.activity_schedule_common_layout
    }

    override fun initView(rootView: View) {
        super.initView(rootView)
        // The lambda builds a fresh fragment and passes it the activity's qzdContext, converted to
        // a Bundle, as its arguments.
        createOrFindRecycleFragment({
            ScheduleNoticeSelectFragment().apply {
                arguments = this@ScheduleNoticeSelectActivity.qzdContext.toBundle()
            }
        },"NoticeSelectFragment",R.id.fl_container)
    }
}
