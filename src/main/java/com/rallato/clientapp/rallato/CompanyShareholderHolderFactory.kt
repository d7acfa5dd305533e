/*
 * Returns a new CommonItemHolder built from the parent ViewGroup and view type, the same
 * construction CompanyMainMemberHolderFactory uses.
 */
package com.rallato.clientapp.rallato

import android.view.ViewGroup
import com.rallato.clientapp.common.widget.itemview.CommonItemHolder

public object CompanyShareholderHolderFactory: (ViewGroup, Int) -> CommonItemHolder {
    override fun invoke(parent: ViewGroup, type: Int): CommonItemHolder {
        return CommonItemHolder(parent,type)
    }
}
