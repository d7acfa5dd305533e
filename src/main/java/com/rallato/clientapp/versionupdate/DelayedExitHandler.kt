/*
 * Exits the whole app through ActivityStack on any message, so callers set the delay by posting a
 * delayed message.
 */
package com.rallato.clientapp.versionupdate

import android.os.Handler
import android.os.Message
import com.rallato.clientapp.vendor.utils.ActivityStack

/**
 * 延时退出 handler
 */
internal class DelayedExitHandler : Handler(){
    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
        ActivityStack.exitApp()
    }
}
