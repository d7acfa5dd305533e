package com.rallato.clientapp.common.common

import android.app.Activity
import com.rallato.clientapp.vendor.utils.ClickUtils
import com.rallato.newlogin.api.common.IBaseHelperProvide

/**
 * Runs [action] for a logged-in user (a fast second click is ignored); a guest is taken to the login
 * screen instead. The session is the login module's (IBaseHelperProvide), the one its login screens fill.
 */
fun doBeforeAttention(activity: Activity, action: () -> Unit) {
    if (ClickUtils.isFastClick()) return
    val session = IBaseHelperProvide.getInstance()
    if (session.isLoggedIn()) {
        action()
    } else {
        session.startLogin(activity, false, false)
    }
}
