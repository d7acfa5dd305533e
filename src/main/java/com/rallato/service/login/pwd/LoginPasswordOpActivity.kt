package com.rallato.service.login.pwd

import android.support.v4.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.rallato.newlogin.LoginActivityKt

/** The service app's route to the password reset: the login screen's page "/login/ForgetPasswordFragment", whatever path the intent names. */
@Route(path = "/s_login/pwd/LoginPasswordOpActivity")
class LoginPasswordOpActivity : LoginActivityKt() {
    override fun createFragment(path: String?): Fragment? = super.createFragment("/login/ForgetPasswordFragment")
}
