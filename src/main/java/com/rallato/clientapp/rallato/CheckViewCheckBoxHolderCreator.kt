package com.rallato.clientapp.rallato

import android.view.ViewGroup
import com.rallato.clientapp.common.widget.checkview.CheckViewCheckBoxHolder
import com.rallato.clientapp.rallato.holders.patertQueryListModelRequest

/**
 * Builds CheckViewCheckBoxHolder the same way as CheckViewCheckBoxHolderFactory, passing
 * patertQueryListModelRequest2 with the received parent and layout id.
 */
internal object CheckViewCheckBoxHolderCreator : (ViewGroup, Int) -> CheckViewCheckBoxHolder {
    override fun invoke(parent: ViewGroup,
                        layoutId: Int): CheckViewCheckBoxHolder {
        return  CheckViewCheckBoxHolder(patertQueryListModelRequest, parent, layoutId)
    }
}
