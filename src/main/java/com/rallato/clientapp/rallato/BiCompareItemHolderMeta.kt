package com.rallato.clientapp.rallato

import com.rallato.clientapp.common.widget.simple.SimpleTextHolder
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

/**
 * 对比条目元数据
 */
val BiCompareItemHolderMeta = {
    HolderMetaData<SimpleTextHolder.ISimpleTextData, SimpleTextHolder>(
        SimpleTextHolder.ISimpleTextData::class.java,
        R.layout.holder_bi_compare_item,
        SimpleTextCompactHolderFactory,
        "rallato"
    )
}
