package com.rallato.clientapp.vendor.utils

import android.app.Activity
import android.content.Context

/** System helpers of SystemUtilsKt in the object form some callers use. */
object SystemUtils {
    @JvmStatic
    fun shareFile(context: Context, path: String) = context.shareFile(path)

    @JvmStatic
    fun isForeground(activity: Activity) = activity.isForeground()
}
