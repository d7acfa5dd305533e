package com.rallato.service.login.register

import android.support.v4.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.rallato.newlogin.LoginActivityKt

/** The service app's route to the registration: the login screen's page "/login/RegisterAccountFragment", whatever path the intent names. */
@Route(path = "/s_login/register/LoginRegisterActivity")
class LoginRegisterActivity : LoginActivityKt() {
    override fun createFragment(path: String?): Fragment? = super.createFragment("/login/RegisterAccountFragment")
}
