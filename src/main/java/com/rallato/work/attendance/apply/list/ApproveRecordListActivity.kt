/*
 * Hosts the approval record list screen by placing an ApproveRecordListFragment into
 * R.id.fl_container under the tag "approveRecordListFragment". The fragment's arguments come from
 * this activity's qzdContext.
 */
package com.rallato.work.attendance.apply.list

import android.os.Bundle
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.rallato.work.R
import com.gardelia.hcanyz.qzdlibrary.base.activity.BaseActivity
import com.gardelia.hcanyz.qzdlibrary.helper.viewhelper.createOrFindRecycleFragment
import com.gardelia.hcanyz.qzdlibrary.toBundle

class ApproveRecordListActivity : BaseActivity() {

    override fun initView(rootView: View) {
        super.initView(rootView)
        createOrFindRecycleFragment(
            {
                ApproveRecordListFragment().apply {
                    // The fragment reads "title" and "operateType" from these arguments in its
                    // onBeforeCreate, so those keys must be present in the bundle built from
                    // qzdContext.
                    arguments = this@ApproveRecordListActivity.qzdContext.toBundle()
                }
            },
            "approveRecordListFragment",
            R.id.fl_container
        )
    }

    override fun createViewByLayoutId(): Int {
        return R.layout.activity_schedule_common_layout
    }

    override fun onBeforeCreate(savedInstanceState: Bundle?) {
        super.onBeforeCreate(savedInstanceState)
        //处理路由注解
        ARouter.getInstance().inject(this)
    }
}
