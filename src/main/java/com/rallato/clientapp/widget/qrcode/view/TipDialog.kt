/*
 * show stores the message, the listeners and the cancel flag on a new instance and shows it when a
 * manager is given. onCreateDialog then builds an AlertDialog from those fields. OK reports 1 to
 * confirm, and Cancel, added only when showCancel is set, reports 0 to cancel.
 */
package com.rallato.clientapp.widget.qrcode.view

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentManager

/**
 * A tip with a confirming button and, when asked for, a cancelling one.
 */
class TipDialog : DialogFragment() {

    private var message: String? = null
    private var confirm: TipDialogListener<Int>? = null
    private var showCancel = false
    private var cancel: TipDialogListener<Int>? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireContext())
                .setMessage(message)
                .setPositiveButton(android.R.string.ok) { _, _ -> confirm?.onResult(1) }
        // Without showCancel there is one button; closing the dialog by back or by an outside
        // touch calls neither listener.
        if (showCancel) builder.setNegativeButton(android.R.string.cancel) { _, _ -> cancel?.onResult(0) }
        return builder.create()
    }

    companion object {
        @JvmStatic
        fun show(manager: FragmentManager?, message: String, confirm: TipDialogListener<Int>?,
                 showCancel: Boolean, cancel: TipDialogListener<Int>?): TipDialog {
            val dialog = TipDialog()
            dialog.message = message
            dialog.confirm = confirm
            dialog.showCancel = showCancel
            dialog.cancel = cancel
            // A null manager returns the dialog unshown.
            if (manager != null) dialog.show(manager, "TipDialog")
            return dialog
        }
    }
}
