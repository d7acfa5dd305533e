/*
 * Shows the header picture of a market search list. initView binds the image view once, and update
 * sets or clears it from the bean's resource id on every bind.
 */
package com.rallato.clientapp.market.service.holder

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import butterknife.BindView
import butterknife.ButterKnife
import com.rallato.clientapp.market.R
import com.rallato.clientapp.market.service.bean.HeaderMarketBean
import com.gardelia.hcanyz.qzdlibrary.base.holder.BaseViewHolder

/**
 * The picture at the top of a market search list; a bean without a picture (0) leaves it empty.
 */
class HeaderMarketViewHolder(parent: ViewGroup, layoutId: Int) : BaseViewHolder<HeaderMarketBean>(parent, layoutId) {

    @BindView(R.id.view_bg)
    lateinit var viewBg: ImageView

    override fun initView(rootView: View) {
        super.initView(rootView)
        ButterKnife.bind(this, rootView)
    }

    override fun update(data: HeaderMarketBean, payloads: MutableList<Any>) {
        super.update(data, payloads)
        // The picture is cleared when the id is 0, so a reused holder does not keep the previous
        // bean's image.
        if (data.bgRsourceid != 0) {
            viewBg.setImageResource(data.bgRsourceid)
        } else {
            viewBg.setImageDrawable(null)
        }
    }
}
