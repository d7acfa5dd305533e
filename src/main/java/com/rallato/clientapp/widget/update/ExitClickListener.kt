/*
 * Shared click listener that exits the whole app through ActivityStack on any click.
 */
package com.rallato.clientapp.widget.update

import android.view.View
import com.rallato.clientapp.vendor.utils.ActivityStack

/**
 * 退出应用的点击事件
 */
internal object ExitClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        ActivityStack.exitApp()
    }
}
