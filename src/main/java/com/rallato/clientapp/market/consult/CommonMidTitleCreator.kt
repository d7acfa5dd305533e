/*
 * Singleton creator function that builds a CommonMidTitleViewHolder from the parent ViewGroup.
 */
package com.rallato.clientapp.market.consult

import android.view.ViewGroup
import com.rallato.clientapp.market.consult.common.holder.CommonMidTitleViewHolder

object CommonMidTitleCreator : (ViewGroup, Int) -> CommonMidTitleViewHolder by {
    /**
     * The Int argument is discarded, so no layout value reaches the holder.
     */
    viewGroup, _ ->
    CommonMidTitleViewHolder(viewGroup)
}
