/*
 * Supplies the HolderMetaData that ties CommonMidTitleBean to CommonMidTitleCreator under the
 * market group, building a new instance on each call.
 */
package com.rallato.clientapp.market.consult

import com.rallato.clientapp.market.consult.common.bean.CommonMidTitleBean
import com.rallato.clientapp.market.consult.common.holder.CommonMidTitleViewHolder
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

// The layout argument is left at its default value
object CommonMidTitleMetaData : () -> HolderMetaData<CommonMidTitleBean, CommonMidTitleViewHolder> by {
    /**
     * Named arguments are needed because one parameter is skipped, and the spread fills the groups
     * vararg with market as its only entry.
     */
    HolderMetaData(
        CommonMidTitleBean::class.java,
        creater = CommonMidTitleCreator,
        groups = *arrayOf("market")
    )
}
