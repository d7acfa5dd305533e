package com.rallato.clientapp.rallato

import android.view.ViewGroup
import com.rallato.clientapp.rallato.newhome.holder.HolderTitleMetaDataEXT
import com.rallato.clientapp.rallato.newhome.holder.RallatoTitleSeverHolder

/**
 * 标题栏目个性化拓展
 */
val TitleServiceExtHolderFactory =
    { parent: ViewGroup, itemViewType: Int, holderMetaDataExt: HolderTitleMetaDataEXT ->
        RallatoTitleSeverHolder(parent, itemViewType, holderMetaDataExt)
    }
