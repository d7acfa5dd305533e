package com.rallato.clientapp.common.widget.filterview

import com.rallato.clientapp.common.R
import com.rallato.clientapp.common.widget.simple.SimpleTextHolder
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

/**
 * Spec that shows SimpleTextData items in a group using the simple-text item layout.
 */
object SimpleTextGroupItemSpec :
    () -> HolderMetaData<SimpleTextHolder.SimpleTextData, SimpleTextHolder> {
    override fun invoke(): HolderMetaData<SimpleTextHolder.SimpleTextData, SimpleTextHolder> {
        return HolderMetaData(
            SimpleTextHolder.SimpleTextData::class.java,
            R.layout.holder_filterview_group_item_simpletext,
            SimpleTextHolderFactory
        )
    }
}
