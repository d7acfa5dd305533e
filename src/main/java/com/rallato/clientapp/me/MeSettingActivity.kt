package com.rallato.clientapp.me

import android.content.Intent
import android.view.View
import com.rallato.clientapp.common.common.handleActivityActionBarRes
import com.rallato.clientapp.me.setting.MeSettingAboutActivity
import com.rallato.clientapp.me.setting.MeSettingChangeCompanyActivity
import com.rallato.clientapp.me.setting.MeSettingGeneralActivity
import com.rallato.clientapp.me.setting.MeSettingMessageActivity
import com.rallato.clientapp.me.setting.MeSettingSafeActivity
import com.rallato.newlogin.api.IQzdLoginHelperProvider
import com.gardelia.hcanyz.qzdlibrary.base.activity.BaseActivity
import kotlinx.android.synthetic.main.activity_me_setting.*

/** The settings (the me tab's settings icon): one row per settings screen, and logging out. */
class MeSettingActivity : BaseActivity() {

    override fun fitsSystemDefaultView() {}

    override fun createViewByLayoutId(): Int = R.layout.activity_me_setting

    override fun initView(rootView: View) {
        super.initView(rootView)
        handleActivityActionBarRes(rootView, R.string.me_setting_title_str)
    }

    override fun initListener() {
        super.initListener()
        ctv_me_setting_about.setOnClickListener { open(MeSettingAboutActivity::class.java) }
        ctv_me_setting_account.setOnClickListener { open(MeSettingSafeActivity::class.java) }
        ctv_me_setting_change_company.setOnClickListener { open(MeSettingChangeCompanyActivity::class.java) }
        ctv_me_setting_general.setOnClickListener { open(MeSettingGeneralActivity::class.java) }
        ctv_me_setting_message.setOnClickListener { open(MeSettingMessageActivity::class.java) }
        // The settings wait (a modal dialog) for the logout's answer, which ends the local session: the home
        // resumes as a guest's, and asks nothing with the token the logout has ended.
        btn_me_setting_logout.setOnClickListener {
            showProgressDialog()
            IQzdLoginHelperProvider.getLoginHelperProvider().observeLoginState().subscribe {
                closeProgressDialog()
                finish()
            }
        }
    }

    private fun open(screen: Class<*>) = startActivity(Intent(this, screen))
}
