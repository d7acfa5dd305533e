package com.rallato.clientapp.rallato

import android.view.ViewGroup
import com.rallato.clientapp.common.widget.simple.SimpleTextHolder

/**
 * 全搜搜索目标视图构建器
 */
val SearchTargetHolderFactory = { parent: ViewGroup, itemViewType: Int ->
    SimpleTextHolder(parent, itemViewType)
}
