/*
 * Displays a system tip line in the chat list, with an optional send time shown above it. initView
 * binds the two TextViews with ButterKnife and makes links in the tip clickable. update then
 * refills both views from the TipBean each time the holder is rebound.
 */
package com.rallato.clientapp.im.chat.holder

import android.support.annotation.LayoutRes
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife

import com.rallato.clientapp.im.R2
import com.rallato.clientapp.im.chat.bean.TipBean
import com.rallato.clientapp.vendor.utils.visible
import com.gardelia.hcanyz.qzdlibrary.base.holder.BaseViewHolder

class TipHolder(parent: ViewGroup, @LayoutRes layoutId: Int) : BaseViewHolder<TipBean>(parent, layoutId) {

    @BindView(R2.id.time)
    lateinit var time: TextView

    @BindView(R2.id.tip_msg)
    lateinit var tipMsg: TextView

    override fun initView(rootView: View) {
        super.initView(rootView)
        ButterKnife.bind(this, rootView)

        // LinkMovementMethod lets clickable spans in the tip text receive taps.
        tipMsg.movementMethod = LinkMovementMethod.getInstance()
    }

    override fun update(data: TipBean, payloads: MutableList<Any>) {
        super.update(data, payloads)

        if (data.needShowTime) {
            time.visible(true)
            time.text = data.msgSendTime()
        } else {
            time.visible(false)
            // The text is cleared as well as hidden, so a recycled holder does not keep a previous
            // message's time.
            time.text = ""
        }
        tipMsg.text = data.tip
    }
}
