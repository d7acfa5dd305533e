package com.rallato.clientapp.rallato

import com.rallato.clientapp.rallato.newhome.bean.RallatoServiceImageBean
import com.rallato.clientapp.rallato.newhome.holder.RallatoImageSeverHolder
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

/**
 * 图片区域服务元数据
 */
val ImageServiceHolderMeta = {
    HolderMetaData<RallatoServiceImageBean, RallatoImageSeverHolder>(
        RallatoServiceImageBean::class.java,
        R.layout.holder_image_recyclerview_layout,
        ImageServiceHolderFactory,
        tags = arrayOf("rallato")
    )
}
