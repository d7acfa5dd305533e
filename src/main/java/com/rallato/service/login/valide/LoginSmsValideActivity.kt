package com.rallato.service.login.valide

import android.support.v4.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.rallato.newlogin.LoginActivityKt

/** The service app's route to the SMS code check: the login screen's page "/login/SmsValidateFragment", whatever path the intent names. */
@Route(path = "/s_login/sms/LoginSmsValideActivity")
class LoginSmsValideActivity : LoginActivityKt() {
    override fun createFragment(path: String?): Fragment? = super.createFragment("/login/SmsValidateFragment")
}
