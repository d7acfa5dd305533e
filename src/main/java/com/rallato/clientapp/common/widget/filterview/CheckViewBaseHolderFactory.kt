/*
 * Builds check-view filter item holders: for each parent and view type it creates a
 * CheckViewOverlyingHolder from FilterItemHelper.getCheckViewItemData().
 */
package com.rallato.clientapp.common.widget.filterview

import android.view.ViewGroup
import com.rallato.clientapp.common.widget.checkview.CheckViewBaseHolder
import com.rallato.clientapp.common.widget.checkview.CheckViewOverlyingHolder

object CheckViewBaseHolderFactory : (ViewGroup, Int) -> CheckViewBaseHolder{
    override fun invoke(parent: ViewGroup, viewType: Int): CheckViewBaseHolder {
        // The item data is fetched anew on every call, and the result is exposed only as
        // CheckViewBaseHolder.
        return CheckViewOverlyingHolder(FilterItemHelper.getCheckViewItemData(), parent, viewType)
    }
}
