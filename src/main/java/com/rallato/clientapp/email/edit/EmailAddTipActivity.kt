/*
 * Shows an entry screen for adding email, using one of two layouts depending on
 * EmailConfig.isEnabled(). One button opens CreateQZDMailActivity, the other opens
 * AddEmailAccountActivity with isShowTip set and no account. A result listener registered in
 * initListener closes this screen whenever it fires.
 */
package com.rallato.clientapp.email.edit

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.rallato.clientapp.common.common.handleActivityActionBarRes
import com.rallato.clientapp.email.R
import com.rallato.clientapp.email.create.account.CreateQZDMailActivity
import com.rallato.clientapp.email.utils.setOnResultListener
import com.rallato.email.api.EmailConfig
import com.gardelia.hcanyz.qzdlibrary.base.activity.BaseActivity

class EmailAddTipActivity: BaseActivity(){

    override fun onBeforeCreate(savedInstanceState: Bundle?) {
        super.onBeforeCreate(savedInstanceState)
        ARouter.getInstance().inject(this)
    }

    override fun initListener() {
        super.initListener()
        // The safe call lets this button be absent from the chosen layout without a crash;
        // to_add_btn below has no safe call, so both layouts must contain it.
        findViewById<TextView>(R.id.to_set_btn)?.setOnClickListener {
            startActivity(Intent(this@EmailAddTipActivity, CreateQZDMailActivity::class.java))
        }

        findViewById<TextView>(R.id.to_add_btn).setOnClickListener {
            AddEmailAccountActivity.start(this@EmailAddTipActivity, isShowTip = true)
        }

        // Both callback arguments are ignored; any result delivered through this listener simply
        // finishes the activity.
        setOnResultListener(this){context, intent ->
            finish()
        }
    }

    override fun initView(rootView: View) {
        super.initView(rootView)
        handleActivityActionBarRes(rootView, R.string.email_str)
    }

    override fun createViewByLayoutId(): Int {
        return if(EmailConfig.isEnabled()) R.layout.activity_email_add_tip else R.layout.activity_email_add_tip_service
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, EmailAddTipActivity::class.java))
        }
    }
}
