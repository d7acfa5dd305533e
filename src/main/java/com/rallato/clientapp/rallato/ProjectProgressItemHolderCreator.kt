/*
 * Builds a ProjectProgressItemViewHolder from the parent view group and layout id.
 * ProjectProgressItemMetaData supplies this object as the creator for its layout.
 */
package com.rallato.clientapp.rallato

import android.view.ViewGroup
import com.rallato.clientapp.rallato.serviceprogress.project.list.holder.ProjectProgressItemViewHolder

internal object ProjectProgressItemHolderCreator : (ViewGroup, Int) -> ProjectProgressItemViewHolder {
    override fun invoke(parent: ViewGroup,
                        layoutId: Int): ProjectProgressItemViewHolder {
        return  ProjectProgressItemViewHolder(parent, layoutId)
    }
}
