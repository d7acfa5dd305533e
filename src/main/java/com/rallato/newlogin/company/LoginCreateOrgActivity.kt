package com.rallato.newlogin.company

import android.support.v4.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.rallato.service.login.common.BaseLoginActivity

/** Creating a company during the login: its one page is "/login/CompanyRegisterFragment". */
@Route(path = "/login/LoginCreateOrgActivity")
class LoginCreateOrgActivity : BaseLoginActivity() {
    override fun createFragment(path: String?): Fragment? =
        if (path == "/login/CompanyRegisterFragment") CompanyRegisterFragment() else null
}
