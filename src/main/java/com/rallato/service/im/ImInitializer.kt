package com.rallato.service.im

import android.app.Application
import com.eastwood.common.autoinject.a_2

/**
 * The application argument is not stored or used here.
 */
class ImInitializer(application: Application) : a_2 {
    override fun a() {

    }
}
