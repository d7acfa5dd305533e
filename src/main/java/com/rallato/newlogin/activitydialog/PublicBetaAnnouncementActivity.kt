/*
 * Shows an announcement filled from a RemindModel intent extra; tapping the acknowledge button
 * closes it and posts false on the "login_BetaAnnouncement" bus channel after a 200 ms delay.
 */
package com.rallato.newlogin.activitydialog

import android.widget.ImageView
import android.widget.TextView
import com.jeremyliao.liveeventbus.LiveEventBus
import com.rallato.clientapp.vendor.utils.ImageLoadUtils
import com.rallato.newlogin.R
import com.rallato.newlogin.api.bean.RemindModel
import com.gardelia.hcanyz.qzdlibrary.base.activity.BaseActivity

class PublicBetaAnnouncementActivity : BaseActivity() {

    override fun createViewByLayoutId(): Int {
        return R.layout.activity_public_beta_announcement
    }

    /**
     * Back key does nothing, so tvKnown is the only exit and the bus event always fires.
     */
    override fun onBackPressed() {
    }

    override fun initData() {
        super.initData()

        // The safe cast gives null for a missing or non-RemindModel extra, leaving the layout's
        // defaults; image and content are then applied separately, each only when non-null.
        val remindModel = intent.getSerializableExtra("remindModel") as? RemindModel
        if (remindModel != null) {
            remindModel.image?.let { ImageLoadUtils.loadImageSizedNoTransform(this, it, R.mipmap.check_announcemnet_logo, findViewById<ImageView>(R.id.ivImage)) }
            remindModel.content?.let { findViewById<TextView>(R.id.tvContent).text = it }
        }
    }

    override fun initListener() {
        super.initListener()

        findViewById<TextView>(R.id.tvKnown).setOnClickListener {
            this.finish()
            LiveEventBus.get("login_BetaAnnouncement").postDelay(false, 200)
        }
    }
}
