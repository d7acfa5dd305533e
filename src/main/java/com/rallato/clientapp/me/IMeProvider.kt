package com.rallato.clientapp.me

import android.app.Activity
import com.alibaba.android.arouter.facade.template.IProvider

/** The me module's screens for the other modules. */
interface IMeProvider : IProvider {
    fun openMeInfo(context: Activity)
    fun openSettings(context: Activity)
    fun openDeveloperSettings(context: Activity)
    fun openFeedback(context: Activity)
}
