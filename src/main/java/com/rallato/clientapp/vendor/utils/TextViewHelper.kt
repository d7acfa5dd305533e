package com.rallato.clientapp.vendor.utils

import android.text.TextUtils
import android.widget.TextView

/** Shared looks of text views. */
object TextViewHelper {
    /** At most two lines, cut at the end with "…". */
    @JvmStatic
    fun applyStyle(view: TextView) {
        view.maxLines = 2
        view.ellipsize = TextUtils.TruncateAt.END
    }
}
