package com.rallato.newlogin.company

import android.support.v4.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.rallato.service.login.common.BaseLoginActivity

/**
 * Creating a company during the login. Its one page ("/login/CompanyRegisterFragment") is not in the
 * first commit, so for any path this screen closes at once.
 */
@Route(path = "/login/LoginCreateOrgActivity")
class LoginCreateOrgActivity : BaseLoginActivity() {
    override fun createFragment(path: String?): Fragment? = null
}
