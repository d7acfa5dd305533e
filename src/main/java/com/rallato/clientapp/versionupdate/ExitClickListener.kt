/*
 * Shared, stateless listener that exits the whole app through ActivityStack on any click.
 */
package com.rallato.clientapp.versionupdate

import android.view.View
import com.rallato.clientapp.vendor.utils.ActivityStack

/**
 * 退出按钮点击
 */
internal object ExitClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        ActivityStack.exitApp()
    }
}
