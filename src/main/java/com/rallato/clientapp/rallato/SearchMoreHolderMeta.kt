package com.rallato.clientapp.rallato

import com.rallato.clientapp.common.widget.simple.SimpleTextHolder
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

/**
 * 全搜更多元数据
 */
val SearchMoreHolderMeta = {
    HolderMetaData<SimpleTextHolder.ISimpleTextData, SimpleTextHolder>(
        type = SimpleTextHolder.ISimpleTextData::class.java,
        resource = R.layout.holder_home_search_more_item,
        factory = SearchMoreHolderFactory,
        tags = arrayOf("rallato")
    )
}
