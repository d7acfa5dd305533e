/*
 * Shows a prompt that closes only through its buttons and reports the choice on the
 * "login_PerfectCertificationInfo" bus channel: false from the close icon, true from the finish
 * button.
 */
package com.rallato.newlogin.activitydialog

import android.widget.ImageView
import android.widget.TextView
import com.jeremyliao.liveeventbus.LiveEventBus
import com.rallato.newlogin.R
import com.gardelia.hcanyz.qzdlibrary.base.activity.BaseActivity

class PerfectCertificationInformationActivity : BaseActivity() {

    override fun createViewByLayoutId(): Int {
        return R.layout.activity_perfect_certification_information
    }

    /**
     * Empty override swallows the back key, so every exit goes through a button that posts a
     * result.
     */
    override fun onBackPressed() {
    }

    override fun initListener() {
        super.initListener()
        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            finish()
            LiveEventBus.get("login_PerfectCertificationInfo").post(false)
        }
        findViewById<TextView>(R.id.tvFinish).setOnClickListener {
            this.finish()
            LiveEventBus.get("login_PerfectCertificationInfo").post(true)
        }
    }
}
