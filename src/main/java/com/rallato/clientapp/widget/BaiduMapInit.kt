/*
 * Initializes the Baidu map SDK with the application when shoot runs, only in the main process. It
 * logs before and after under the zzz tag.
 */
package com.rallato.clientapp.widget

import android.app.Application
import com.baidu.mapapi.SDKInitializer
import com.eastwood.common.autoinject.IAutoBowArrow
import com.rallato.clientapp.vendor.utils.LoggerUtil
import com.rallato.clientapp.vendor.utils.isMainProcess

internal class BaiduMapInit(private val application: Application) : IAutoBowArrow {

    override fun shoot() {

        if (application.isMainProcess()) {
            LoggerUtil.logger.log("zzz", "SDKInitializer init start")
            SDKInitializer.initialize(application)
            LoggerUtil.logger.log("zzz", "SDKInitializer init end")
        }
    }

}
