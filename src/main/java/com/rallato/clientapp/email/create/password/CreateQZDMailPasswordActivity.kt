/*
 * Hosts the mail password screen, placing a CreateQzdMailPasswordFragment in fl_container under a
 * fixed tag.
 */
package com.rallato.clientapp.email.create.password

import android.os.Bundle
import android.view.View
import com.rallato.clientapp.email.R
import com.gardelia.hcanyz.qzdlibrary.base.activity.BaseActivity
import com.gardelia.hcanyz.qzdlibrary.helper.viewhelper.createOrFindRecycleFragment

/**
 * 创建邮箱密码
 */
class CreateQZDMailPasswordActivity : BaseActivity() {
    override fun createViewByLayoutId(): Int {
        return R.layout.activity_create_qzdmail_password
    }

    override fun initView(rootView: View) {
        super.initView(rootView)
        // The fragment's arguments are this activity's intent extras, so the activity's input
        // passes straight through to it.
        createOrFindRecycleFragment({
            CreateQzdMailPasswordFragment().apply {
                arguments = intent.extras
            }
        }, "CreateQZDMailPassword", R.id.fl_container)
    }

    /**
     * Empty, with no super call, so the base class version of this hook is skipped.
     */
    override fun fitsSystemDefaultView() {

    }
}
