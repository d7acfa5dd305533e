package com.rallato.newlogin.company

import android.support.v4.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.rallato.service.login.common.BaseLoginActivity

/** The company steps of the login: choose the company to enter. */
@Route(path = "/login/LoginCompanyCommonActivity")
class LoginCompanyCommonActivity : BaseLoginActivity() {
    /** The page named by the intent's "resultPagePath", made by its class name as a route would make it. */
    override fun createFragment(path: String?): Fragment? = when (path) {
        "/login/CommonListFragment" -> Class.forName(COMMON_LIST_FRAGMENT).newInstance() as Fragment
        else -> null
    }

    private companion object {
        const val COMMON_LIST_FRAGMENT = "com.rallato.newlogin.company.CommonListFragment"
    }
}
