/*
 * Singleton function object that creates a CheckViewCheckBoxHolder wherever a three-argument
 * holder factory of this shape is expected.
 */
package com.rallato.clientapp.rallato

import android.view.ViewGroup
import com.rallato.clientapp.common.widget.checkview.CheckViewCheckBoxHolder
import com.rallato.clientapp.common.widget.itemview.CommonItemMetaDataExtData
import com.rallato.clientapp.rallato.holders.intellecturalProperyTMData

object CheckViewCheckBoxHolderFactory : (ViewGroup, Int, CommonItemMetaDataExtData) -> CheckViewCheckBoxHolder {
    override fun invoke(pa: ViewGroup, viewType: Int, ex: CommonItemMetaDataExtData): CheckViewCheckBoxHolder {
        // A new holder is made on every call, always with intellecturalProperyTMData as its first
        // argument, followed by the parent and view type as given.
        return CheckViewCheckBoxHolder(intellecturalProperyTMData, pa, viewType)
    }
}
