/*
 * Declares the holder metadata that pairs ProjectBuyItemBean with its layout and with a factory
 * building ProjectBuyListViewHolder, tagged "market".
 */
package com.rallato.clientapp.market.project.metadata

import com.rallato.clientapp.market.R
import com.rallato.clientapp.market.project.bean.ProjectBuyItemBean
import com.rallato.clientapp.market.project.holder.ProjectBuyListViewHolder
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

/**
 * The metadata is built on first access and the same instance is then reused by every reader.
 */
val projectBuyItemMetaData: HolderMetaData<ProjectBuyItemBean, ProjectBuyListViewHolder> by lazy {
    HolderMetaData(ProjectBuyItemBean::class.java,
        R.layout.viewholder_project_buy_list_layout, { normalParent, holderId ->
            ProjectBuyListViewHolder(normalParent, holderId)
        }, *arrayOf("market"))
}
