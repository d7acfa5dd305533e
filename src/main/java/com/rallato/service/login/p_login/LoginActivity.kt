package com.rallato.service.login.p_login

import android.support.v4.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.rallato.newlogin.LoginActivityKt

/** The service app's route to the password login: the login screen's page "/login/LoginFragment", whatever path the intent names. */
@Route(path = "/s_login/LoginActivity")
class LoginActivity : LoginActivityKt() {
    override fun createFragment(path: String?): Fragment? = super.createFragment("/login/LoginFragment")
}
