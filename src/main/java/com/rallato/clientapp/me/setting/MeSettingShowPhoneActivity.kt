/*
 * Displays the signed-in account as the phone number on a settings screen and opens the
 * phone-change form from its button. The number is loaded in onResume rather than initView, so it
 * is read again each time the screen comes back to the front.
 */
package com.rallato.clientapp.me.setting

import android.content.Intent
import android.view.View
import com.rallato.clientapp.common.common.handleActivityActionBarRes
import com.rallato.clientapp.me.R
import com.rallato.clientapp.me.info.MeInfoUpdatePhoneActivity
import com.rallato.newlogin.api.common.IBaseHelperProvide
import com.gardelia.hcanyz.qzdlibrary.base.activity.BaseActivity
import kotlinx.android.synthetic.main.activity_me_setting_update_phone.*

class MeSettingShowPhoneActivity : BaseActivity() {

    // Resolved on first use, which happens in onResume and not at construction.
    private val commonLoginHelper: IBaseHelperProvide by lazy { IBaseHelperProvide.getInstance() }

    override fun initView(rootView: View) {
        super.initView(rootView)

        handleActivityActionBarRes(rootView, R.string.update_phone)
    }

    override fun onResume() {
        super.onResume()
        // Shows the current login account as the phone number (a changed one on return from the change form).
        tv_me_setting_phone_show.text = commonLoginHelper.getAccount()
    }

    override fun createViewByLayoutId(): Int = R.layout.activity_me_setting_update_phone

    override fun initListener() {
        super.initListener()
        btn_me_setting_phone_goto.setOnClickListener {
            val goto = Intent(this@MeSettingShowPhoneActivity, MeInfoUpdatePhoneActivity::class.java)
            // Sends the text currently on screen, which is whatever onResume last loaded, as a
            // CharSequence extra under INTENT_KEY_PHONE.
            goto.putExtra("INTENT_KEY_PHONE", tv_me_setting_phone_show.text)
            startActivity(goto)
        }
    }
}
