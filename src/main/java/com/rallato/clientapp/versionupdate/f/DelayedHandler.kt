/*
 * Exits the whole app through ActivityStack when any message arrives, whatever its code.
 */
package com.rallato.clientapp.versionupdate.f

import android.os.Handler
import android.os.Message
import com.rallato.clientapp.vendor.utils.ActivityStack

class DelayedHandler : Handler() {
    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
        ActivityStack.exitApp()
    }
}
