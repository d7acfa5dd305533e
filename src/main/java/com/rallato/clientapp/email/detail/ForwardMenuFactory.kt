/*
 * Builds a new two-item forward menu on each call. Each item pairs a label and an icon resource,
 * stored in state, with the action that calls the matching IForwardHandler method.
 */
package com.rallato.clientapp.email.detail

import com.rallato.clientapp.email.R
import com.rallato.clientapp.email.detail.bean.EmailEnclosureBean
import com.rallato.clientapp.widget.dialog.MenuBean

object ForwardMenuFactory : () -> MutableList<MenuBean<EmailEnclosureBean, EmailDetailFragment.IForwardHandler>> {

    override fun invoke(): MutableList<MenuBean<EmailEnclosureBean, EmailDetailFragment.IForwardHandler>> {
        // ForwardToEmailAction is first and ForwardToAppAction second in the returned list.
        return mutableListOf(
                MenuBean<EmailEnclosureBean, EmailDetailFragment.IForwardHandler>("转发附件", ForwardToEmailAction()).also { it.state = R.mipmap.eamil_detail_forward_to_email },
                MenuBean<EmailEnclosureBean, EmailDetailFragment.IForwardHandler>("发送到星桥", ForwardToAppAction()).also { it.state = R.mipmap.email_detail_forward_to_qzd }
        )
    }
}
