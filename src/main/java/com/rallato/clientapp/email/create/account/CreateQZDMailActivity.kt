/*
 * Hosts the screen for creating a company mailbox. It places a CreateQzdMailFragment into
 * fl_container and forwards the launching intent's extras to it as arguments.
 */
package com.rallato.clientapp.email.create.account

import android.view.View

import com.rallato.clientapp.email.R
import com.gardelia.hcanyz.qzdlibrary.base.activity.BaseActivity
import com.gardelia.hcanyz.qzdlibrary.helper.viewhelper.createOrFindRecycleFragment

/**
 *创建企知道邮箱
 */
class CreateQZDMailActivity : BaseActivity() {

    override fun initView(rootView: View) {
        super.initView(rootView)

        // The lambda only builds the fragment. The helper decides whether to use it, under the
        // "CreateQZDMail" tag.
        createOrFindRecycleFragment<CreateQzdMailFragment>(
            {
                CreateQzdMailFragment().apply {
                    arguments = intent.extras
                }
            },
            tag = "CreateQZDMail",
            targetLayId = R.id.fl_container
        )

    }

    override fun createViewByLayoutId() = R.layout.activity_create_qzdmail

    /**
     * Left empty without calling super, so the base class's default system-view fitting is not
     * applied here.
     */
    override fun fitsSystemDefaultView() {

    }
}
