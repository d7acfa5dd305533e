/*
 * Clickable item bean that carries a fixed market drawable as its icon and always reports view
 * type 4213.
 */
package com.rallato.clientapp.market.konwtrade.bean

import android.support.annotation.DrawableRes
import com.rallato.clientapp.market.R
import com.rallato.library.entity.ClickableBean

class KnowTradeItem : ClickableBean {
    @DrawableRes
    private var iconRes: Int = R.mipmap.market_icon_know_trade

    fun getIconRes() = iconRes

    override fun getItemViewType(): Int {
        return 4213
    }
}
