package com.rallato.clientapp.rallato

import android.view.ViewGroup
import com.rallato.clientapp.rallato.serviceprogress.finance.list.holder.FinanceProgressItemViewHolder

/**
 * 金融服务进度条目视图构建器
 */
val FinanceProgressItemHolderFactory = { parent: ViewGroup, itemViewType: Int ->
    FinanceProgressItemViewHolder(parent, itemViewType)
}
