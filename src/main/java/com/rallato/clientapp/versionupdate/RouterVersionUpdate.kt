/*
 * Looks up the version-update provider through ARouter by path and casts it; the cast throws if
 * navigation returns null or another type.
 */
package com.rallato.clientapp.versionupdate

import com.alibaba.android.arouter.launcher.ARouter

/**
 *@Description 版本升级路由类
 */
class RouterVersionUpdate {

    companion object {

        //---------------------provider路由---------------------

        fun getProvider(): IApkUpdateVersionProvider {
            return ARouter.getInstance().build("/versionupdate/apkprovider")
                .navigation() as IApkUpdateVersionProvider
        }
    }

}
