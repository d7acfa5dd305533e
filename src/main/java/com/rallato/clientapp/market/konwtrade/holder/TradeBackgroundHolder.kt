/*
 * Shows a KnowTradeItem's icon resource as the background of the row's view_bg image, while update
 * ignores any other item type and taps do nothing.
 */
package com.rallato.clientapp.market.konwtrade.holder

import android.support.annotation.LayoutRes
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.rallato.clientapp.market.R
import com.rallato.clientapp.market.konwtrade.bean.KnowTradeItem
import com.rallato.library.holder.BaseViewHolder

/**
 * desc   : 知贸背景图
 */

class TradeBackgroundHolder(parent: ViewGroup, @LayoutRes layoutRes: Int) : BaseViewHolder(parent, layoutRes) {
    /**
     * Looked up once in init, so each update reuses the same view.
     */
    private val background: ImageView
    override fun <T> update(t: T) {
        if (t is KnowTradeItem) {
            background.setBackgroundResource(t.getIconRes())
        }
    }

    override fun onClick(view: View?) {
    }

    init {
        background = itemView.findViewById(R.id.view_bg)
    }
}
