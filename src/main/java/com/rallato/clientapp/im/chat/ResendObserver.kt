/*
 * When a message needing resend is posted, this shows a tip dialog with cancel and resend buttons,
 * and null values are ignored. A ResendConfirmCallback carries the message and fragment, so
 * pressing resend performs the resend.
 */
package com.rallato.clientapp.im.chat

import android.arch.lifecycle.Observer
import com.rallato.clientapp.im.R
import com.rallato.clientapp.im.chat.bean.CvsMsgBaseBean
import com.rallato.clientapp.widget.dialog.TipDialogs as DialogWidgets

internal class ResendObserver(private val fragment: CvsDetailFragment) : Observer<CvsMsgBaseBean?> {
    override fun onChanged(bean: CvsMsgBaseBean?) {
        bean?.let {
            DialogWidgets.showCommonTipV2(
                fragment.requireContext(),
                fragment.getString(R.string.need_to_re_send),
                null,
                null,
                fragment.getString(R.string.common_cancel),
                null,
                fragment.getString(R.string.re_send),
                ResendConfirmCallback(it, fragment)
            )
        }
    }
}
