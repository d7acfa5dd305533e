/*
 * Hosts the add-member screen as a single AddMemberFragment placed in fl_container.
 */
package com.rallato.clientapp.org.addMember

import com.gardelia.hcanyz.qzdlibrary.toBundle
import android.view.View
import com.rallato.clientapp.org.R
import com.gardelia.hcanyz.qzdlibrary.base.activity.BaseActivity
import com.gardelia.hcanyz.qzdlibrary.helper.viewhelper.createOrFindRecycleFragment

/**
 * 添加人员到组织架构页面
 *
 */
class AddMemberActivity : BaseActivity() {

    override fun createViewByLayoutId(): Int = R.layout.activity_add_member

    override fun initView(rootView: View) {
        super.initView(rootView)
        // The factory lambda builds a new fragment, identified by the tag AddMember, for the
        // helper to place in the container.
        createOrFindRecycleFragment<AddMemberFragment>(
            {
                AddMemberFragment().apply {
                    // Hands the activity's qzdContext to the fragment as its arguments so both see
                    // the same context data.
                    arguments = this@AddMemberActivity.qzdContext.toBundle()
                }
            },
            "AddMember",
            R.id.fl_container
        )
    }
}
