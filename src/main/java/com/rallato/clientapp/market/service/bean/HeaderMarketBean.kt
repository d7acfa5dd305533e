/*
 * Carries the background drawable id for a market header row and reports
 * marketHeaderMarketMetaData as its holder metadata unless another is passed.
 */
package com.rallato.clientapp.market.service.bean

import android.support.annotation.DrawableRes
import com.rallato.clientapp.market.service.marketHeaderMarketMetaData
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderBean
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

/**
 * bgRsourceid defaults to 0, which Android never assigns as a resource id.
 */
data class HeaderMarketBean(
        @DrawableRes var bgRsourceid : Int = 0 ,
        override val holderMetaData: HolderMetaData<*, *> = marketHeaderMarketMetaData)
    : HolderBean
