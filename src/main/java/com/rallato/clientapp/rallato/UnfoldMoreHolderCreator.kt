/*
 * Builds an UnfoldMoreViewHolder from the parent view group and layout id. UnfoldMoreMetaData
 * supplies this object as its creator.
 */
package com.rallato.clientapp.rallato

import android.view.ViewGroup
import com.rallato.clientapp.rallato.serviceprogress.common.viewholder.UnfoldMoreViewHolder

internal object UnfoldMoreHolderCreator : (ViewGroup, Int) -> UnfoldMoreViewHolder {
    override fun invoke(parent: ViewGroup,  layoutId: Int): UnfoldMoreViewHolder {
        return  UnfoldMoreViewHolder(parent,layoutId)
    }

}
