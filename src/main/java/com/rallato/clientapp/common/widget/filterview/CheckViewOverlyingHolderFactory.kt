/*
 * Creates overlying check-view holders from a parent and view type, using FilterItemHelper's
 * check-view item data.
 */
package com.rallato.clientapp.common.widget.filterview

import android.view.ViewGroup
import com.rallato.clientapp.common.widget.checkview.CheckViewOverlyingHolder

object CheckViewOverlyingHolderFactory : (ViewGroup, Int) -> CheckViewOverlyingHolder{

    override fun invoke(parent: ViewGroup, viewType: Int): CheckViewOverlyingHolder {
        // Builds the same holder as CheckViewBaseHolderFactory but keeps the concrete return type.
        return CheckViewOverlyingHolder(FilterItemHelper.getCheckViewItemData(), parent, viewType)
    }
}
