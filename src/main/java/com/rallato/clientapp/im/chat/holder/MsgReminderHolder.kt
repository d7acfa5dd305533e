package com.rallato.clientapp.im.chat.holder

import android.support.annotation.LayoutRes
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import butterknife.ButterKnife
import com.rallato.clientapp.im.chat.bean.MsgReminderBean
import com.gardelia.hcanyz.qzdlibrary.base.holder.BaseViewHolder

/**
 * The "new messages below" line of the chat list, above the first unread message.
 */
class MsgReminderHolder(parent: ViewGroup, @LayoutRes layoutId: Int) : BaseViewHolder<MsgReminderBean>(parent, layoutId) {

    @JvmField
    var reminder_msg: TextView? = null

    override fun initView(rootView: View) {
        super.initView(rootView)
        ButterKnife.bind(this, rootView)
    }
}
