package com.rallato.clientapp.email.utils

import android.content.Intent
import android.support.v4.app.Fragment

/**
 * Starts the mail background refresh (service.EmailRefreshService, named by class so that this file does not wait on
 * it) for the account [mailId] ("" = the current account).
 */
fun Fragment.startEmail(mailId: String) {
    val context = requireContext()
    context.startService(Intent().setClassName(context, "com.rallato.clientapp.email.service.EmailRefreshService").putExtra("mailId", mailId))
}
