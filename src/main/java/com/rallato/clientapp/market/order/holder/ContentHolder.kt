/*
 * Shows a two-pair text row from a HolderContentHolderBean. initView binds the four text views
 * once when the row is created, and update copies the bean's strings into them on every bind.
 */
package com.rallato.clientapp.market.order.holder

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import com.rallato.clientapp.market.R
import com.rallato.clientapp.market.order.bean.HolderContentHolderBean
import com.gardelia.hcanyz.qzdlibrary.base.holder.BaseViewHolder

/**
 * A row of two label and value pairs, e.g. the invitation name and phone of an order.
 */
class ContentHolder(parent: ViewGroup, layoutId: Int) : BaseViewHolder<HolderContentHolderBean>(parent, layoutId) {

    /**
     * The four views are lateinit and only usable after ButterKnife.bind in initView has run.
     */
    @BindView(R.id.tv_1)
    lateinit var title: TextView
    @BindView(R.id.tv_2)
    lateinit var content: TextView
    @BindView(R.id.tv_3)
    lateinit var title2: TextView
    @BindView(R.id.tv_4)
    lateinit var content2: TextView

    override fun initView(rootView: View) {
        super.initView(rootView)
        ButterKnife.bind(this, rootView)
    }

    override fun update(data: HolderContentHolderBean, payloads: MutableList<Any>) {
        super.update(data, payloads)
        // The left pair shows title and content; the right pair takes remark as its label and
        // subtitle as its value.
        title.text = data.title
        content.text = data.content
        title2.text = data.remark
        content2.text = data.subtitle
    }
}
