package com.rallato.clientapp.rallato

import android.view.ViewGroup
import com.rallato.clientapp.common.widget.checkview.CheckViewCheckBoxHolder

/**
 * Builds CheckViewCheckBoxHolder the same way as CheckViewCheckBoxHolderFactory, passing
 * the compare row's BiCompareItemHolderMeta with the received parent and layout id.
 */
internal object CheckViewCheckBoxHolderCreator : (ViewGroup, Int) -> CheckViewCheckBoxHolder {
    override fun invoke(parent: ViewGroup,
                        layoutId: Int): CheckViewCheckBoxHolder {
        return  CheckViewCheckBoxHolder(BiCompareItemHolderMeta(), parent, layoutId)
    }
}
