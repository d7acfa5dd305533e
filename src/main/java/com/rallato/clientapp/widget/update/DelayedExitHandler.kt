/*
 * Handler that exits the whole app through ActivityStack on any message, whatever its code or
 * delay.
 */
package com.rallato.clientapp.widget.update

import android.os.Handler
import android.os.Message
import com.rallato.clientapp.vendor.utils.ActivityStack

/**
 * 延迟关闭APP的处理
 */
internal class DelayedExitHandler : Handler() {
    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
        ActivityStack.exitApp()
    }
}
