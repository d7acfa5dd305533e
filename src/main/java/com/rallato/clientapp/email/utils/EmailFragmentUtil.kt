package com.rallato.clientapp.email.utils

import android.arch.lifecycle.LifecycleOwner
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.support.v4.app.Fragment
import com.rallato.clientapp.common.common.registerLocalReceiver
import com.rallato.clientapp.common.common.sendLocalBroadcast

/** The mail screens' notices to the rest of the app. */
object EmailFragmentUtil {
    /** A mail account ([mailId]) was added: the "email.add.success" local broadcast, as the add screen's other path sends. */
    @JvmStatic
    fun notifyEmailAdded(fragment: Fragment, mailId: String) {
        fragment.sendLocalBroadcast("email.add.success") { putExtra("mailId", mailId) }
    }
}

/** Runs [action] when a mail account is added ("email.add.success"), while [owner] lives. */
fun setOnResultListener(owner: LifecycleOwner, action: (context: Context?, intent: Intent?) -> Unit) =
    registerLocalReceiver(owner, IntentFilter("email.add.success"), action)
