/*
 * Confirming the resend dialog asks the presenter to show the message again, then removes the old
 * copy with a partial refresh. The bean must also be an ImMsgBaseBean, or the cast throws.
 */
package com.rallato.clientapp.im.chat

import com.rallato.clientapp.im.chat.bean.CvsMsgBaseBean
import com.rallato.clientapp.im.chat.bean.ImMsgBaseBean
import com.rallato.clientapp.vendor.dialog.DialogCallbacks

class ResendConfirmCallback(
    private val bean: CvsMsgBaseBean,
    private val fragment: CvsDetailFragment
) : DialogCallbacks.ConfirmCallback {
    override fun onConfirm(isConfirm: Boolean) {
        if (isConfirm) {
            fragment.presenter.showCvsMsg(bean)

            fragment.delMsgAndPartRefresh(bean as ImMsgBaseBean)
        }
    }
}
