/*
 * Builds a ProjectTitleLabelViewHolder from the parent and layout id. ProjectTitleLabelMetaData
 * supplies it as the creator for the project title label layout.
 */
package com.rallato.clientapp.rallato

import android.view.ViewGroup
import com.rallato.clientapp.rallato.serviceprogress.common.viewholder.ProjectTitleLabelViewHolder

internal object ProjectTitleLabelHolderCreator : (ViewGroup, Int) -> ProjectTitleLabelViewHolder {
    override fun invoke(parent: ViewGroup,
                        layoutId: Int): ProjectTitleLabelViewHolder {
        return ProjectTitleLabelViewHolder(parent, layoutId)
    }
}
