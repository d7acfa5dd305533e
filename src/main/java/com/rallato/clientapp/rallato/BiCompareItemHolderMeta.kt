package com.rallato.clientapp.rallato

import com.rallato.clientapp.common.widget.simple.SimpleTextHolder
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

/**
 * 对比条目元数据
 */
val BiCompareItemHolderMeta = {
    HolderMetaData<SimpleTextHolder.ISimpleTextData, SimpleTextHolder>(
        type = SimpleTextHolder.ISimpleTextData::class.java,
        resource = R.layout.holder_bi_compare_item,
        factory = SimpleTextCompactHolderFactory,
        tags = arrayOf("rallato")
    )
}
