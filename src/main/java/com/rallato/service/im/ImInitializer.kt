/*
 * The IM module's IAutoBowArrow hook; it takes the Application but keeps no reference.
 */
package com.rallato.service.im

import android.app.Application
import com.eastwood.common.autoinject.IAutoBowArrow

class ImInitializer(application: Application) : IAutoBowArrow {
    override fun shoot() {

    }
}
