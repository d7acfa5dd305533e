package com.rallato.clientapp.widget.dialog

import android.app.Activity
import android.content.Context
import com.rallato.clientapp.vendor.dialog.DialogEvent

/**
 * Two-button and one-button tips over the app's common tip dialog.
 */
object DialogHelper {

    @JvmStatic
    fun showDialog(context: Context, content: CharSequence?, title: String?, titleColor: Int?, cancelText: String?,
                   cancelColor: Int?, confirmText: String?, listener: DialogEvent.OnResultListener?) {
        TipDialogs.showCommonTipV1(context, content, title, titleColor, cancelText, cancelColor, confirmText) {
            listener?.onResult(it)
        }
    }

    /** A tip with one button; shown by the caller. */
    @JvmStatic
    fun createTipDialog(activity: Activity, content: CharSequence?, buttonText: String?,
                        listener: DialogEvent.OnResultListener?): CommonTipDialog =
            TipDialogs.createCancelTip(activity, content, buttonText) { listener?.onResult(it) }
}
