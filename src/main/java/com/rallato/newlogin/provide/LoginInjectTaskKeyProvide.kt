package com.rallato.newlogin.provide

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.rallato.clientapp.common.common.select.IListPondProvider2

/** The login module's entry in the list-pond registry; it holds no list of its own. */
@Route(path = "/login/LoginInjectTaskKeyProvide")
class LoginInjectTaskKeyProvide : IListPondProvider2<String> {
    override fun init(context: Context?) {
    }
}
