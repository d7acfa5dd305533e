/*
 * Builds the HolderMetaDataExt for project level group rows. It pairs group data with the project
 * level layout and extra group data created from null and 1.
 */
package com.rallato.clientapp.common.widget.filterview

import com.rallato.clientapp.common.R
import com.rallato.clientapp.common.widget.filterview.project.ProjectLevelFilterGroupHolder
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaDataExt

private object ProjectLevelGroupFactory : () -> HolderMetaDataExt<FilterGroupMetaDataExtData, IFilterViewData.IFilterViewGroupData, ProjectLevelFilterGroupHolder>{
    override fun invoke(): HolderMetaDataExt<FilterGroupMetaDataExtData, IFilterViewData.IFilterViewGroupData, ProjectLevelFilterGroupHolder> {
        // The metadata object is passed into ProjectLevelFilterGroupHolder when the holder is
        // created, so that holder can read the extra group data set here.
        return HolderMetaDataExt(
            IFilterViewData.IFilterViewGroupData::class.java,
            R.layout.holder_project_level_layout,
            FilterGroupMetaDataExtData(null, 1),
            { parent, layout, holderMetaDataExt -> ProjectLevelFilterGroupHolder(parent, layout, holderMetaDataExt) }
        )
    }
}
