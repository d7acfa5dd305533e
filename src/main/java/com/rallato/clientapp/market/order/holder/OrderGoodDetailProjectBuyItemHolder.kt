package com.rallato.clientapp.market.order.holder

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import com.rallato.clientapp.market.R
import com.rallato.clientapp.market.order.bean.OrderGoodDetailProjectBuyItemBean
import com.gardelia.hcanyz.qzdlibrary.base.holder.BaseViewHolder

/**
 * One price part of a project-buy order line: its name (deposit, interim, final payment) and the
 * amount or share; the mark shows when the part is included.
 */
class OrderGoodDetailProjectBuyItemHolder(parent: ViewGroup, layoutId: Int) : BaseViewHolder<OrderGoodDetailProjectBuyItemBean>(parent, layoutId) {

    @BindView(R.id.desc_tv)
    lateinit var descTv: TextView
    @BindView(R.id.price_tv)
    lateinit var priceTv: TextView
    @BindView(R.id.num_tv)
    lateinit var numTv: TextView

    override fun initView(rootView: View) {
        super.initView(rootView)
        ButterKnife.bind(this, rootView)
    }

    override fun update(data: OrderGoodDetailProjectBuyItemBean, payloads: MutableList<Any>) {
        super.update(data, payloads)
        descTv.text = data.code
        priceTv.text = data.name
        numTv.visibility = if (data.isSelected) View.VISIBLE else View.GONE
    }
}
