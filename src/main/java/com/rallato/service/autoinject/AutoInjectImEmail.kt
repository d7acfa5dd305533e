/*
 * Turns off the group and email features through their config objects, only in the main process.
 * In any other process shoot does nothing.
 */
package com.rallato.service.autoinject

import android.app.Application
import com.eastwood.common.autoinject.IAutoBowArrow
import com.rallato.clientapp.vendor.utils.isMainProcess
import com.rallato.email.api.EmailConfig
import com.rallato.im.api.GroupConfig

class AutoInjectImEmail(private val application: Application) : IAutoBowArrow {
    override fun shoot() {
        if (application.isMainProcess()) {
            GroupConfig.setEnabled(false)
            EmailConfig.setEnabled(false)
        }
    }
}
