/*
 * Makes a CheckViewCheckBoxHolder for a parent and view type, taking its Context from
 * HolderMetaDataFactory.context() instead of from the parent view.
 */
package com.rallato.clientapp.rallato

import android.view.ViewGroup
import com.rallato.clientapp.common.widget.checkview.CheckViewCheckBoxHolder

public object CheckViewCheckBoxHolderFactory : (parent: ViewGroup, type:Int) -> CheckViewCheckBoxHolder {
    override fun invoke(parent: ViewGroup, type: Int): CheckViewCheckBoxHolder {
        return CheckViewCheckBoxHolder(HolderMetaDataFactory.context(), parent, type)
    }
}
