package com.rallato.newlogin

import android.support.v4.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.rallato.clientapp.vendor.utils.ActivityStack
import com.rallato.newlogin.api.ILoginCommonUiProvide
import com.rallato.service.login.common.BaseLoginActivity

/** The login screens (log in, SMS code, register, reset the password, complete the profile). */
@Route(path = "/login/LoginActivity")
open class LoginActivityKt : BaseLoginActivity() {
    override fun createFragment(path: String?): Fragment? {
        val ui = ILoginCommonUiProvide.getLoginCommonUiProvide()
        return when (path) {
            "/login/LoginFragment" -> ui.getHasAccountLoginFragment()
            "/login/LoginUnAccountFragment" -> ui.getNoAccountLoginFragment()
            "/login/SmsHasAccountLoginFragment" -> ui.getSmsHasAccountLoginFragment()
            "/login/SmsNoAccountLoginFragment" -> ui.getSmsNoAccountLoginFragment()
            "/login/SmsValidateFragment" -> ui.smsValidateFragment()
            "/login/RegisterAccountFragment" -> ui.registerAccountFragment()
            "/login/ForgetPasswordFragment" -> ui.getForgetPasswordFragment()
            "/login/PasswordUpdateSuccessFragment" -> ui.getPasswordUpdateSuccessFragment()
            "/login/PerfectInformationFragment" -> ui.getPerfectInformationFragment()
            else -> null
        }
    }

    /** Back out of the last login page clears the force-logoff flag, as the page's own back does, so the next entry opens it. */
    override fun onBackPressed() {
        if (ActivityStack.isSingleLoginActivity()) LoginContants.setForceLogoff(false)
        super.onBackPressed()
    }
}
