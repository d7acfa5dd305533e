/*
 * Fetches the "/org/routerProvider" ARouter service as IOrgServiceProvider, and the cast throws on
 * null or a mismatched type.
 */
package com.rallato.service.template.api

import com.alibaba.android.arouter.launcher.ARouter

class OrgRouterProvide{
    companion object {
        fun getProvider():IOrgServiceProvider{
            return  ARouter.getInstance().build("/org/routerProvider").navigation() as IOrgServiceProvider
        }
    }

}
