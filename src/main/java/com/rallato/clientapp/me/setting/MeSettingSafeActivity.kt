package com.rallato.clientapp.me.setting

import android.content.Intent
import android.view.View
import com.rallato.clientapp.common.common.handleActivityActionBarRes
import com.rallato.clientapp.me.R
import com.rallato.newlogin.api.common.IBaseHelperProvide
import com.gardelia.hcanyz.qzdlibrary.base.activity.BaseActivity
import kotlinx.android.synthetic.main.activity_me_setting_account_safety.*

class MeSettingSafeActivity : BaseActivity() {

    override fun fitsSystemDefaultView() {}

    override fun createViewByLayoutId(): Int {
        return R.layout.activity_me_setting_account_safety
    }

    // Resolved lazily on first use in onResume, not when the activity is constructed.
    private val commonLoginHelper: IBaseHelperProvide by lazy { IBaseHelperProvide.getInstance() }

    override fun initView(rootView: View) {
        super.initView(rootView)
        handleActivityActionBarRes(rootView, R.string.me_setting_account)
    }

    override fun onResume() {
        super.onResume()
        // Shows the current account value from the login helper next to the phone-change row (a changed phone on return).
        ctv_me_safe_update_phone.setItemRightText(commonLoginHelper.getAccount())
    }

    override fun initListener() {
        super.initListener()
        // The phone row opens a page that shows the phone, not the editor directly.
        ctv_me_safe_update_phone.setOnClickListener {
            startActivity(
                Intent(
                    this,
                    MeSettingShowPhoneActivity::class.java
                )
            )
        }
        // This row starts a separate activity with no extras.
        ctv_me_safe_update_password.setOnClickListener {
            startActivity(
                Intent(
                    this,
                    MeSettingUpdatePasswordActivity::class.java
                )
            )
        }
    }
}
