/*
 * Shows a section title (CommonMidTitleBean.midTitleStr) in a single text view. The view is bound
 * once in initView and filled on each update.
 */
package com.rallato.clientapp.market.consult.common.holder

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import com.rallato.clientapp.market.R
import com.rallato.clientapp.market.consult.common.bean.CommonMidTitleBean
import com.gardelia.hcanyz.qzdlibrary.base.holder.BaseViewHolder

/**
 * 中间标题: a section title between the blocks of a consulting product's page.
 */
class CommonMidTitleViewHolder(parent: ViewGroup) :
    BaseViewHolder<CommonMidTitleBean>(parent, R.layout.viewholder_common_mid_title_layout) {

    @BindView(R.id.content_title)
    lateinit var contentTv: TextView

    override fun initView(rootView: View) {
        super.initView(rootView)
        // Binds contentTv. This must run before update, because reading an unbound lateinit
        // property throws.
        ButterKnife.bind(this, rootView)
    }

    override fun update(data: CommonMidTitleBean, payloads: MutableList<Any>) {
        super.update(data, payloads)
        // The text is set again on every bind, so a recycled holder shows the new title.
        contentTv.text = data.midTitleStr
    }
}
