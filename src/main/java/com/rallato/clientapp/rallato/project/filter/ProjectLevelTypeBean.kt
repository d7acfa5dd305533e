/*
 * Describes one project-level filter option: name supplies both key and title, type is carried
 * along, and holder metadata ties the item to ProjectLevelFilterHolder.
 */
package com.rallato.clientapp.rallato.project.filter

import com.rallato.clientapp.common.common.api.bean.IApiBean
import com.rallato.clientapp.common.widget.filterview.FilterItemHelper
import com.rallato.clientapp.common.widget.filterview.IFilterViewData
import com.rallato.clientapp.common.widget.filterview.project.ProjectLevelFilterHolder
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

class ProjectLevelTypeBean(val name: String, val type: String) : IApiBean, IFilterViewData.IFilterViewItemData {

    /**
     * Fixed at construction, as name is immutable.
     */
    override val filterViewKey = name

    // The title always shows the name; assigned values are ignored
    override var filterTitleKey: String
        get() = name
        set(value) {}

    // This item never keeps a checked state
    override var cvhChecked: Boolean
        get() = false
        set(value) {}

    /**
     * The only property here that keeps assigned values; starts true.
     */
    override var cvhEnable = true

    /**
     * Created per instance at construction.
     */
    override val holderMetaData: HolderMetaData<ProjectLevelTypeBean, ProjectLevelFilterHolder> =
        FilterItemHelper.createProjectLevelHolderMetaData()
}
