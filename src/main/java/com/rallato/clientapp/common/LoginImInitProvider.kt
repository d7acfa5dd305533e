/*
 * Exposed to ARouter at /app/im/QzdImInitBusiness, it answers the login IM init hook by running
 * DataPreloader.preload; init does nothing.
 */
package com.rallato.clientapp.common

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.rallato.clientapp.common.common.login.ILoginImInitProvide

@Route(path = "/app/im/QzdImInitBusiness")
class LoginImInitProvider : ILoginImInitProvide {
    override fun preloadData() {
        DataPreloader.preload()
    }

    override fun init(context: Context?) {
    }
}
