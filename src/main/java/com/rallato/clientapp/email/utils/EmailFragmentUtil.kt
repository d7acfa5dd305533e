package com.rallato.clientapp.email.utils

import android.support.v4.app.Fragment
import com.rallato.clientapp.common.common.sendLocalBroadcast

/** The mail screens' notices to the rest of the app. */
object EmailFragmentUtil {
    /** A mail account ([mailId]) was added: the "email.add.success" local broadcast, as the add screen's other path sends. */
    @JvmStatic
    fun notifyEmailAdded(fragment: Fragment, mailId: String) {
        fragment.sendLocalBroadcast("email.add.success") { putExtra("mailId", mailId) }
    }
}
