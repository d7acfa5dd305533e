package com.rallato.clientapp.im.search.category.holder

import android.support.annotation.LayoutRes
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import butterknife.ButterKnife
import com.rallato.clientapp.im.search.bean.PreviewDateBean
import com.gardelia.hcanyz.qzdlibrary.base.holder.BaseViewHolder

/**
 * The title row over a group of a chat's content preview (this week, this month, or a past month); its
 * committed binding looks up date.
 */
class PreviewDateHolder(parent: ViewGroup, @LayoutRes layoutId: Int) : BaseViewHolder<PreviewDateBean>(parent, layoutId) {

    lateinit var date: TextView

    override fun initView(rootView: View) {
        super.initView(rootView)
        ButterKnife.bind(this, rootView)
    }

    override fun update(data: PreviewDateBean, payloads: MutableList<Any>) {
        super.update(data, payloads)
        date.text = data.date
    }
}
