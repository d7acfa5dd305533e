/*
 * Registers ProjectProgressItemBean items against the holder_project_progress_item layout under
 * the "rallato" tag. ProjectProgressItemHolderCreator, a (ViewGroup, Int) function object, builds
 * the matching ProjectProgressItemViewHolder for each.
 */
package com.rallato.clientapp.rallato

import com.rallato.clientapp.rallato.serviceprogress.project.list.bean.ProjectProgressItemBean
import com.rallato.clientapp.rallato.serviceprogress.project.list.holder.ProjectProgressItemViewHolder
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

internal object ProjectProgressItemMetaData : () -> HolderMetaData<ProjectProgressItemBean, ProjectProgressItemViewHolder> {
    override fun invoke(): HolderMetaData<ProjectProgressItemBean, ProjectProgressItemViewHolder> {
        return HolderMetaData(ProjectProgressItemBean::class.java, R.layout.holder_project_progress_item, ProjectProgressItemHolderCreator,"rallato")
    }
}
