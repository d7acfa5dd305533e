package com.rallato.clientapp.rallato

import com.rallato.clientapp.rallato.serviceprogress.finance.list.holder.FinanceProgressItemViewHolder
import com.rallato.clientapp.rallato.serviceprogress.finance.list.bean.FinanceProgressItemBean
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

/**
 * 金融服务进度条目元数据
 */
val FinanceProgressItemMeta = {
    HolderMetaData<FinanceProgressItemBean, FinanceProgressItemViewHolder> (
            FinanceProgressItemBean::class.java,
            R.layout.holder_finance_progress_item,
            FinanceProgressItemHolderFactory,
            "rallato"
        )
}
