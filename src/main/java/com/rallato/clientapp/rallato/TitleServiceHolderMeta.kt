package com.rallato.clientapp.rallato

import com.rallato.clientapp.rallato.newhome.bean.TitledSection
import com.rallato.clientapp.rallato.newhome.holder.RallatoTitleSeverHolder
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

/**
 * 标题区域服务元数据
 */
val TitleServiceHolderMeta = {
    HolderMetaData<TitledSection, RallatoTitleSeverHolder>(
        TitledSection::class.java,
        R.layout.holder_title_recyclerview_layout,
        TitleServiceHolderFactory,
        "rallato"
    )
}
