/*
 * Builds overlying check-view holders whose item data comes from FilterItemHelper's no-marker
 * variant.
 */
package com.rallato.clientapp.common.widget.filterview

import android.view.ViewGroup
import com.rallato.clientapp.common.widget.checkview.CheckViewBaseHolder
import com.rallato.clientapp.common.widget.checkview.CheckViewOverlyingHolder

object CheckViewOverlyingNoMarkerHolderFactory : (ViewGroup, Int) -> CheckViewBaseHolder{

    override fun invoke(parent: ViewGroup, viewType: Int): CheckViewBaseHolder {
        // Only the data source differs from the other check-view factories, which call
        // getCheckViewItemData.
        return CheckViewOverlyingHolder(FilterItemHelper.getNoMarkerCheckViewItemData(), parent, viewType)
    }
}
