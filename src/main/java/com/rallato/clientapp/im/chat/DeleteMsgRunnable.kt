/*
 * Wraps a message id so the fragment's delete-success handling can be posted and run later as a
 * Runnable.
 */
package com.rallato.clientapp.im.chat

import com.rallato.clientapp.qim.api.msg.common.QMessageIdInfo

internal class DeleteMsgRunnable(
    private val info: QMessageIdInfo,
    private val fragment: CvsDetailFragment
) :
    Runnable {
    override fun run() {
        fragment.deleteMsgSuccess(info)
    }
}
