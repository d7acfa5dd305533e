/*
 * Routes to the provider at "/s_me/provider"; a null routing result makes the cast throw.
 */
package com.rallato.service.me.api

import com.alibaba.android.arouter.launcher.ARouter

class ApiMeProviderService {

    companion object {
        fun getProvider(): IApiMeProvider =
                ARouter.getInstance().build("/s_me/provider").navigation() as IApiMeProvider
    }
}
