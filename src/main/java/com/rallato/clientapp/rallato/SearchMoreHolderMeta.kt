package com.rallato.clientapp.rallato

import com.rallato.clientapp.common.widget.simple.SimpleTextHolder
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

/**
 * 全搜更多元数据
 */
val SearchMoreHolderMeta = {
    HolderMetaData<SimpleTextHolder.ISimpleTextData, SimpleTextHolder>(
        SimpleTextHolder.ISimpleTextData::class.java,
        R.layout.holder_home_search_more_item,
        SearchMoreHolderFactory,
        "rallato"
    )
}
