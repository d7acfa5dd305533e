/*
 * Builds a CheckViewCheckBoxHolder from a parent view group and a layout id. CheckViewExtMetaData
 * registers this object as its holder factory.
 */
package com.rallato.clientapp.rallato

import android.view.ViewGroup
import com.rallato.clientapp.common.widget.checkview.CheckViewCheckBoxHolder
import com.rallato.clientapp.rallato.holders.patertQueryListModelRequest2

internal object CheckViewCheckBoxHolderFactory : (ViewGroup, Int) -> CheckViewCheckBoxHolder {
    override fun invoke(parent: ViewGroup,
                        layoutId: Int): CheckViewCheckBoxHolder {
        // patertQueryListModelRequest2 goes in the slot where CheckViewCheckBoxHolderCreator
        // passes a new BiCompareItemHolderMeta.
        return  CheckViewCheckBoxHolder(patertQueryListModelRequest2, parent, layoutId)
    }
}
