/*
 * A stateless dialog cancel callback whose cancel handler does nothing.
 */
package com.rallato.clientapp.im.chat

import com.rallato.clientapp.widget.qrcode.view.CommonDialogFragment

internal object CancelCallback : CommonDialogFragment.OnCancelCallback {
    override fun onCancel() {}
}
