/*
 * Builds a CommonItemHolder by passing it only the parent view group. CommonItemMetaData supplies
 * this object as its creator.
 */
package com.rallato.clientapp.rallato

import android.view.ViewGroup
import com.rallato.clientapp.common.widget.itemview.CommonItemHolder

internal object CommonItemHolderCreator : (ViewGroup, Int) -> CommonItemHolder {
    override fun invoke(parent: ViewGroup,
                        layoutId: Int): CommonItemHolder {
        return  CommonItemHolder(parent)
    }

}
