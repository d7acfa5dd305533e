/*
 * Registers an IBaseSkipProvider with ARouter at "/login/LoginServiceProviderImpl"; its init takes
 * a non-null Context.
 */
package com.rallato.service.skip

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.rallato.newlogin.api.common.IBaseSkipProvider

@Route(path = "/login/LoginServiceProviderImpl")
class LoginServiceProviderImpl : IBaseSkipProvider {
    override fun init(context: Context) {
    }
}
