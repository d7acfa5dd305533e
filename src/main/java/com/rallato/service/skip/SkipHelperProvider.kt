/*
 * Registers another IBaseSkipProvider under "/s_login/skiphelper", so ARouter can resolve it by
 * that path.
 */
package com.rallato.service.skip

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.rallato.newlogin.api.common.IBaseSkipProvider

@Route(path = "/s_login/skiphelper")
class SkipHelperProvider : IBaseSkipProvider{
    override fun init(context: Context) {
    }
}
