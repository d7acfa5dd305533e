package com.rallato.clientapp.common.common

import android.app.Activity
import com.rallato.clientapp.common.common.url.LoginHelper
import com.rallato.clientapp.vendor.utils.ClickUtils

/**
 * Runs [action] for a logged-in user (a fast second click is ignored); a guest is taken to the login
 * screen instead.
 */
fun doBeforeAttention(activity: Activity, action: () -> Unit) {
    if (ClickUtils.isFastClick()) return
    if (LoginHelper.isLoggedIn) {
        action()
    } else {
        LoginHelper.login(activity, false, null)
    }
}
