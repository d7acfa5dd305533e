/*
 * Menu action that hands the chosen attachment to the handler's forwardToApp; ForwardMenuFactory
 * puts it second, and the context and position arguments are not used.
 */
package com.rallato.clientapp.email.detail

import android.content.Context
import com.rallato.clientapp.email.detail.bean.EmailEnclosureBean
import com.rallato.clientapp.widget.dialog.MenuItemCallBackBase

class ForwardToAppAction : MenuItemCallBackBase<EmailEnclosureBean, EmailDetailFragment.IForwardHandler> {
    override fun onItemClick(context: Context, handle: EmailDetailFragment.IForwardHandler, data: EmailEnclosureBean, position: Int) {
        handle.forwardToApp(data)
    }
}
