/*
 * Shows a blocking forced-logoff screen, opened through its route path, that sets the session to
 * logged out as soon as its views are set up. initView raises the shared logout-in-progress flag
 * in LoginContants, then fills the title, message and button from the intent extras "code",
 * "reason" and "btnString". The button clears the flag, starts login and closes the screen.
 */
package com.rallato.newlogin

import android.view.View
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.rallato.clientapp.vendor.customview.CustomTextView
import com.rallato.clientapp.vendor.utils.StringUtils
import com.rallato.clientapp.vendor.utils.updateVisibility
import com.rallato.newlogin.api.common.IBaseHelperProvide
import com.rallato.newlogin.api.common.LoginState
import com.gardelia.hcanyz.qzdlibrary.base.activity.BaseActivity

@Route(path = "/login/ForcedLogoffActivity")
class ForcedLogoffActivity : BaseActivity() {

    /**
     * Built lazily, so the instance is fetched the first time initView uses it.
     */
    private val loginHelper: IBaseHelperProvide by lazy { IBaseHelperProvide.getInstance() }

    override fun createViewByLayoutId(): Int {
        return R.layout.activity_force_logoff
    }

    // Back is ignored; the dialog can only be left through its button.
    override fun onBackPressed() {
    }

    override fun initView(rootView: View) {
        super.initView(rootView)
        LoginContants.setLogoutInProgress(true)
        loginHelper.setLoginState(LoginState.LOGIN_OUT)
        val reason = intent.getStringExtra("reason")
        val btnString = intent.getStringExtra("btnString")
        val intExtra = intent.getIntExtra("code", -1)
        // The title is only made visible for codes 1001, 1003 and 1004; for 1002 the reason text
        // is still set but the title keeps its layout visibility.
        if (intExtra == 1001 || intExtra == 1003 || intExtra == 1004) {
            val tvTitle = findViewById<CustomTextView>(R.id.tv_title)
            updateVisibility(tvTitle, true)
        }
        // -1 is the default when "code" is absent, so a missing code still shows the reason; any
        // other code, such as 2000, keeps the layout's own message.
        if (intExtra == 1001 || intExtra == 1002 || intExtra == 1003 || intExtra == 1004 || intExtra == -1) {
            if (!StringUtils.isBlankOrNull(reason)) {
                val tvContent = findViewById<TextView>(R.id.dialog_content)
                tvContent.text = reason
            }
        }
        // A null or blank button label leaves the layout's default text.
        if (!StringUtils.isBlankOrNull(btnString)) {
            val btnLogin = findViewById<TextView>(R.id.right_btn)
            btnLogin.text = btnString
        }
        // The flag is cleared before login starts. the screen is not finished by login, so it closes
        // itself through finish().
        findViewById<TextView>(R.id.right_btn).setOnClickListener {
            LoginContants.setLogoutInProgress(false)
            loginHelper.startLogin(this@ForcedLogoffActivity, false, needLoginOut = false)
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the flag on every destroy, so it does not stay set if the screen is closed
        // without the button.
        LoginContants.setLogoutInProgress(false)
    }
}
