package com.rallato.clientapp.qiyukf

import android.app.Application
import com.eastwood.common.autoinject.IAutoBowArrow
import com.rallato.clientapp.vendor.utils.isMainProcess

/** Sets up customer service at start, in the main process only. */
class ModuleQiYuInit(private val application: Application) : IAutoBowArrow {
    override fun shoot() {
        if (application.isMainProcess()) {
            QiyuManager.initialize(application)
        }
    }
}
