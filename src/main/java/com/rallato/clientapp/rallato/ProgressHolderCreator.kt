/*
 * Builds a ProgressViewHolder from the parent and layout id. ProgressMetaData registers it as the
 * creator for the progress item layout.
 */
package com.rallato.clientapp.rallato

import android.view.ViewGroup
import com.rallato.clientapp.rallato.serviceprogress.common.viewholder.ProgressViewHolder

internal object ProgressHolderCreator: (ViewGroup, Int) -> ProgressViewHolder {
    override fun invoke(parent: ViewGroup,  layoutId: Int): ProgressViewHolder {
        return  ProgressViewHolder(parent,layoutId)
    }

}
