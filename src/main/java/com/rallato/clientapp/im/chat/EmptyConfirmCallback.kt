/*
 * A dialog confirm callback that ignores the result, whether confirmed or not.
 */
package com.rallato.clientapp.im.chat

import com.rallato.clientapp.vendor.dialog.DialogCallbacks

/**
 * 空监听器的
 */
class EmptyConfirmCallback: DialogCallbacks.ConfirmCallback {
    override fun onConfirm(confirm: Boolean) {

    }
}
