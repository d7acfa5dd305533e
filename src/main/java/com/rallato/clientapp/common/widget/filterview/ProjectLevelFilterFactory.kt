/*
 * Maps ProjectLevelTypeBean items to the right-side checkbox layout and creates a
 * ProjectLevelFilterHolder for each one. The other factories pass the parent view itself to the
 * holder.
 */
package com.rallato.clientapp.common.widget.filterview

import com.rallato.clientapp.common.R
import com.rallato.clientapp.common.widget.filterview.project.ProjectLevelFilterHolder
import com.rallato.clientapp.rallato.project.filter.ProjectLevelTypeBean
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

object ProjectLevelFilterFactory : () -> HolderMetaData<ProjectLevelTypeBean, ProjectLevelFilterHolder>{
    /**
     * Only the parent's context is passed to ProjectLevelFilterHolder, together with the layout.
     */
    override fun invoke(): HolderMetaData<ProjectLevelTypeBean, ProjectLevelFilterHolder> =
        HolderMetaData(ProjectLevelTypeBean::class.java, R.layout.holder_priject_level_checkbox_right, { parent, layout ->
            ProjectLevelFilterHolder(parent.context, layout)
        })
}
