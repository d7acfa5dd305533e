package com.rallato.clientapp.vendor.utils

import android.app.Activity
import android.view.View

/** The soft keyboard (KeyboardUtilKt) in the object form some callers use. */
object KeyboardUtil {
    @JvmStatic
    fun showSoftInput(view: View) = view.showKeyBoard()

    @JvmStatic
    fun hideSoftInput(activity: Activity) = activity.hideInputWindow()

    @JvmStatic
    fun hideViewSoftInput(view: View) = view.hideInputWindowWithView()
}
