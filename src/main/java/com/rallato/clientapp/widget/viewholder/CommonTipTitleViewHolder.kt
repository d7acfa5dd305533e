/*
 * Shows one tip line above a list. CommonTipTitleData carries the text and an optional colour, and
 * its metadata is commonTipTitleMetaData. initView finds the text view, and update writes the data
 * into it on each bind, so initView must run before any update.
 */
package com.rallato.clientapp.widget.viewholder

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.gardelia.hcanyz.qzdlibrary.base.holder.BaseViewHolder
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderBean
import com.rallato.clientapp.widget.R

/**
 * A grey tip line above a list ("选择您所在的企业", "共 12 条"); tipTextColor, when set, colours it.
 */
class CommonTipTitleViewHolder(parent: ViewGroup, layoutId: Int = R.layout.viewholder_common_tip_title_layout) :
    BaseViewHolder<CommonTipTitleViewHolder.CommonTipTitleData>(parent, if (layoutId == 0) R.layout.viewholder_common_tip_title_layout else layoutId) {

    class CommonTipTitleData : HolderBean {
        var titleStr: CharSequence = ""
        var tipTextColor: Int? = null
        override val holderMetaData: HolderMetaData<*, *> get() = commonTipTitleMetaData
    }

    private lateinit var tvTitle: TextView

    override fun initView(rootView: View) {
        super.initView(rootView)
        tvTitle = rootView.findViewById(R.id.tv_tip_title)
    }

    override fun update(data: CommonTipTitleData, payloads: MutableList<Any>) {
        super.update(data, payloads)
        tvTitle.text = data.titleStr
        // A null colour changes nothing, so a reused holder keeps whatever colour earlier data
        // gave it.
        data.tipTextColor?.let { tvTitle.setTextColor(it) }
    }
}
