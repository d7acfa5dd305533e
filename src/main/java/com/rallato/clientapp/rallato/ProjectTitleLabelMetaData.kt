package com.rallato.clientapp.rallato

import com.rallato.clientapp.rallato.serviceprogress.common.viewholder.ProjectTitleLabelViewHolder
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

/**
 * Maps ProjectTitleLabelViewHolder.ILabelData items to the project title label layout, created
 * through ProjectTitleLabelHolderCreator and tagged "rallato".
 */
internal object ProjectTitleLabelMetaData : ()->HolderMetaData<ProjectTitleLabelViewHolder.ILabelData, ProjectTitleLabelViewHolder> {
    override fun invoke(): HolderMetaData<ProjectTitleLabelViewHolder.ILabelData, ProjectTitleLabelViewHolder> {
        return HolderMetaData(ProjectTitleLabelViewHolder.ILabelData::class.java, R.layout.holder_project_title_label_item, ProjectTitleLabelHolderCreator,"rallato")
    }

}
