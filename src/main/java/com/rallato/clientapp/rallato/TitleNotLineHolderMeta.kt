package com.rallato.clientapp.rallato

import com.rallato.clientapp.rallato.newhome.bean.TitledSection
import com.rallato.clientapp.rallato.newhome.holder.RallatoTitleSeverHolder
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

/**
 * 标题区域服务元数据(不带线条)
 */
val TitleNotLineHolderMeta = {
    HolderMetaData<TitledSection, RallatoTitleSeverHolder>(
        TitledSection::class.java,
        R.layout.holder_title_recyclerview_layout_not_line,
        TitleNotLineHolderFactory,
        "rallato"
    )
}
