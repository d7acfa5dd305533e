package com.rallato.service.sdk

import android.app.Application
import com.eastwood.common.autoinject.IAutoBowArrow

/**
 * Satisfies the IAutoBowArrow contract with an empty shoot(), so invoking it has no effect.
 */
class AppSdkAutoInjector(application: Application) : IAutoBowArrow {
    override fun shoot() {
    }
}
