/*
 * Defines lazily built holder metadata for two list item types. Each entry pairs a bean class with
 * a layout and a factory that creates its view holder from a view and vt. Both entries carry the
 * same "market" tag.
 */
package com.rallato.clientapp.market.service

import com.rallato.clientapp.market.R
import com.rallato.clientapp.market.service.bean.HeaderMarketBean
import com.rallato.clientapp.market.service.bean.MarketServiceProjectBean
import com.rallato.clientapp.market.service.holder.HeaderMarketViewHolder
import com.rallato.clientapp.market.service.holder.MarketServiceProjectViewHolder
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

val marketServiceProjectMetaData: HolderMetaData<MarketServiceProjectBean, MarketServiceProjectViewHolder> by lazy {
    // The by lazy delegate builds this object on first access and reuses it on every later access.
    HolderMetaData<MarketServiceProjectBean, MarketServiceProjectViewHolder>(
            MarketServiceProjectBean::class.java,
            R.layout.viewholder_market_sub_service,
            { view, vt -> MarketServiceProjectViewHolder(view, vt) },
            *arrayOf("market")
    )
}

val marketHeaderMarketMetaData: HolderMetaData<HeaderMarketBean, HeaderMarketViewHolder> by lazy {
    // The header entry follows the same pattern, using the holder_header_market layout and
    // HeaderMarketViewHolder.
    HolderMetaData<HeaderMarketBean, HeaderMarketViewHolder>(
            HeaderMarketBean::class.java,
            R.layout.holder_header_market,
            { view, vt -> HeaderMarketViewHolder(view, vt) },
            *arrayOf("market")
    )
}
