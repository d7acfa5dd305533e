/*
 * Callback for a status bar colour, given as a colour int plus an isLight flag.
 */
package com.rallato.clientapp.widget.webview

import android.support.annotation.ColorInt

/** 状态栏颜色 */
interface StatusBarColorListener {
    fun setStatusBarColor(@ColorInt color: Int, isLight: Boolean)
}
