package com.rallato.clientapp.rallato

import com.rallato.clientapp.common.widget.simple.SimpleTextHolder
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

/**
 * 全搜目标元数据
 */
val SearchTargetHolderMeta = {
    HolderMetaData<SimpleTextHolder.ISimpleTextData, SimpleTextHolder>(
        SimpleTextHolder.ISimpleTextData::class.java,
        R.layout.holder_home_search_target_item,
        SearchTargetHolderFactory,
        "rallato"
    )
}
