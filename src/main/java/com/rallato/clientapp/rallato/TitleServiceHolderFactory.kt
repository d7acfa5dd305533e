package com.rallato.clientapp.rallato

import android.view.ViewGroup
import com.rallato.clientapp.rallato.newhome.holder.RallatoTitleSeverHolder

/**
 * 标题区域服务视图构建器
 */
val TitleServiceHolderFactory = { parent: ViewGroup, itemViewType: Int ->
    RallatoTitleSeverHolder(parent, itemViewType)
}
