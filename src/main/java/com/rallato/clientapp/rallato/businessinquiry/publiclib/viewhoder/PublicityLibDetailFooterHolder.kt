/*
 * Footer view holder that binds a CheckableMetaHolder: it finds the bottom TextView once in
 * initView, then on each update shows it only while the item is checked.
 */
package com.rallato.clientapp.rallato.businessinquiry.publiclib.viewhoder

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.rallato.clientapp.rallato.R
import com.rallato.clientapp.rallato.businessinquiry.publiclib.bean.CheckableMetaHolder
import com.gardelia.hcanyz.qzdlibrary.base.holder.BaseViewHolder

/**
 * 描述：底部ViewHolder
 */
class PublicityLibDetailFooterHolder(parent: ViewGroup, layoutId: Int) :BaseViewHolder<CheckableMetaHolder>(parent, layoutId) {

    private var bottomTextView: TextView? = null

    override fun update(data: CheckableMetaHolder, payloads: MutableList<Any>) {
        super.update(data, payloads)
        // INVISIBLE rather than GONE keeps the text's space, so the footer's height stays the same
        // when the check state flips.
        bottomTextView?.visibility = if(data.isChecked()) View.VISIBLE else View.INVISIBLE
    }

    override fun initView(rootView: View) {
        super.initView(rootView)
        bottomTextView = rootView.findViewById(R.id.tvBottom)
    }
}
