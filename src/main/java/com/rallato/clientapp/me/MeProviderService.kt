/*
 * Looks up the provider registered at a fixed ARouter path and casts it to IMeProvider.
 */
package com.rallato.clientapp.me

import com.alibaba.android.arouter.launcher.ARouter

class MeProviderService {

    companion object {
     fun getMeProvider(): IMeProvider {
            return ARouter.getInstance().build("/me/MeProviderImpl").navigation() as IMeProvider
        }
    }
}
