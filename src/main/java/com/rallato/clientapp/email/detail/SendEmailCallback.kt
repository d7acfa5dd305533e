/*
 * Connects the send-email dialog to the fragment. A confirmed send passes the typed content to
 * sendEmailOf, and the detail action resets the mail flag with the value 4.
 */
package com.rallato.clientapp.email.detail

import com.rallato.clientapp.email.detail.bean.EmailEnclosureBean
import com.rallato.clientapp.email.widget.SendEmailDialog
import com.rallato.clientapp.vendor.utils.ClickUtils
import com.rallato.greendao.email.EmailDetailBean

@Suppress("unused", "LocalVariableName", "CanBeVal")
class SendEmailCallback(bean: EmailDetailBean, fragment: EmailDetailFragment, list: ArrayList<EmailEnclosureBean>) : SendEmailDialog.DialogCallBack {

    private val fragment: EmailDetailFragment = fragment

    override fun onClick(content: String) {
        // A click that isFastClick(3000) reports as fast sends nothing, so quick repeated taps do
        // not send twice.
        if (!ClickUtils.isFastClick(3000)) {
            sendEmailOf(fragment, content)
        }
    }

    override fun toDetail(content: String) {
        reqResetMailFlagOf(fragment, 4)
    }
}
