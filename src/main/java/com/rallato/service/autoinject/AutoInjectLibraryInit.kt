/*
 * Main-process-only setup for the library layer. It switches VendorConfig to debug mode and stores
 * the Application in two static holders that library code reads. Other processes skip all of it.
 */
package com.rallato.service.autoinject

import android.app.Application
import com.eastwood.common.autoinject.IAutoBowArrow
import com.rallato.clientapp.vendor.utils.VendorConfig
import com.rallato.clientapp.vendor.utils.isMainProcess
import com.rallato.library.AppContextHolder
import com.rallato.library.LibraryApplication

/**
 * @describe 初始化library层的模块
 */
class AutoInjectLibraryInit(private val application: Application) : IAutoBowArrow {
    override fun shoot() {
        if (application.isMainProcess()) {
            VendorConfig.setMode(VendorConfig.MODE_DEBUG)
            // Both holders receive the same Application instance.
            LibraryApplication.app = application
            AppContextHolder.appContext = application
        }
    }
}
