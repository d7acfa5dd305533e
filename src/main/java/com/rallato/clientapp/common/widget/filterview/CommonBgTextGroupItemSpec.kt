/*
 * Supplies holder metadata that maps CommonBgTextHolder.ICommonBgTextData items to the group item
 * match layout.
 */
package com.rallato.clientapp.common.widget.filterview

import com.rallato.clientapp.common.R
import com.rallato.clientapp.common.widget.simple.CommonBgTextHolder
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

object CommonBgTextGroupItemSpec :
    () -> HolderMetaData<CommonBgTextHolder.ICommonBgTextData, CommonBgTextHolder> {
    override fun invoke(): HolderMetaData<CommonBgTextHolder.ICommonBgTextData, CommonBgTextHolder> {
        // The holder is built by CommonBgTextHolderFactory, and each call returns a new metadata
        // instance.
        return HolderMetaData(
            CommonBgTextHolder.ICommonBgTextData::class.java,
            R.layout.holder_filterview_group_item_match,
            CommonBgTextHolderFactory
        )
    }
}
