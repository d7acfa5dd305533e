package com.rallato.clientapp.widget.qrcode.view

import android.support.v4.app.DialogFragment

/**
 * A dialog fragment of the common dialogs; im's chat hands it a cancel callback (CancelCallback).
 */
open class CommonDialogFragment : DialogFragment() {

    /** Told when the dialog is cancelled. */
    interface OnCancelCallback {
        fun onCancel()
    }
}
