/*
 * Supplies holder metadata that maps SimpleTextHolder.ISimpleTextData items to the simple text
 * group item layout.
 */
package com.rallato.clientapp.common.widget.filterview

import com.rallato.clientapp.common.R
import com.rallato.clientapp.common.widget.simple.SimpleTextHolder
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

object SimpleTextGroupItemSpec :
    () -> HolderMetaData<SimpleTextHolder.ISimpleTextData, SimpleTextHolder> {
    override fun invoke(): HolderMetaData<SimpleTextHolder.ISimpleTextData, SimpleTextHolder> {
        // The holder is built by SimpleTextHolderFactory, and each call returns a new metadata
        // instance.
        return HolderMetaData(
            SimpleTextHolder.ISimpleTextData::class.java,
            R.layout.holder_filterview_group_item_simpletext,
            SimpleTextHolderFactory
        )
    }
}
