package com.rallato.service.sdk

import android.app.Application
import com.eastwood.common.autoinject.a_2

/**
 * Satisfies the a_2 contract with an empty a(), so invoking it has no effect.
 */
class AppSdkAutoInjector(application: Application) : a_2 {
    override fun a() {
    }
}
