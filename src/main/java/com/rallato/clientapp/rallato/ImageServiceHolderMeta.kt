package com.rallato.clientapp.rallato

import com.rallato.clientapp.rallato.newhome.bean.DualAppSection
import com.rallato.clientapp.rallato.newhome.holder.RallatoImageSeverHolder
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

/**
 * 图片区域服务元数据
 */
val ImageServiceHolderMeta = {
    HolderMetaData<DualAppSection, RallatoImageSeverHolder>(
        DualAppSection::class.java,
        R.layout.holder_image_recyclerview_layout,
        ImageServiceHolderFactory,
        "rallato"
    )
}
