package com.rallato.clientapp.rallato

import com.rallato.clientapp.rallato.newhome.bean.TitledSection
import com.rallato.clientapp.rallato.newhome.holder.HolderTitleMetaDataEXT
import com.rallato.clientapp.rallato.newhome.holder.RallatoTitleSeverHolder
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaDataExt

/**
 * 标题区域，通过扩展数据实现个性化
 */
val TitleServiceExtHolderMeta = {
    HolderMetaDataExt<HolderTitleMetaDataEXT, TitledSection, RallatoTitleSeverHolder>(
        TitledSection::class.java,
        R.layout.holder_title_recyclerview_layout,
        HolderTitleMetaDataEXT(0, 0),
        TitleServiceExtHolderFactory
    )
}
