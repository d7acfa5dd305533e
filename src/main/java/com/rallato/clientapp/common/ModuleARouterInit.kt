package com.rallato.clientapp.common

import android.app.Application
import com.alibaba.android.arouter.launcher.ARouter
import com.eastwood.common.autoinject.IAutoBowArrow
import com.rallato.clientapp.vendor.utils.LoggerUtil
import com.rallato.clientapp.vendor.utils.isMainProcess

/**
 * Module:  用于ARouter的初始化的相关工作
 */
class ModuleARouterInit(private val application: Application) : IAutoBowArrow {

    /**
     * Runs only in the main process; the logs around init mark how long ARouter.init takes.
     */
    override fun shoot() {
        if (!isMainProcess(application)) {
            return
        }

        LoggerUtil.logger.log("zzz", "ARouter init start")
        ARouter.init(application)
        LoggerUtil.logger.log("zzz", "ARouter init end")
    }
}
