/*
 * Starts Bugly crash reporting with the app id read from manifest meta-data, then installs the
 * app's CrashHandler. Unlike ModuleAppInit and ModuleCommonInit, it has no main-process check, so
 * it runs in every process.
 */
package com.rallato.clientapp.common

import android.app.Application
import com.eastwood.common.autoinject.IAutoBowArrow
import com.rallato.clientapp.common.common.CrashHandler
import com.rallato.clientapp.common.common.utils.AppMetaData
import com.tencent.bugly.Bugly

class ModuleBuglyInit(private val application: Application) : IAutoBowArrow {
    override fun shoot() {
        val buglyKey = AppMetaData.readMetaData(application, "com.bugly.app_id")
        Bugly.init(application, buglyKey, false)
        CrashHandler.getInstance().init(application)
    }
}
