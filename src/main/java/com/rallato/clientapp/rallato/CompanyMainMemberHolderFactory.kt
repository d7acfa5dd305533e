/*
 * Creates a new CommonItemHolder from the given parent ViewGroup and view type; its body matches
 * CompanyShareholderHolderFactory.
 */
package com.rallato.clientapp.rallato

import android.view.ViewGroup
import com.rallato.clientapp.common.widget.itemview.CommonItemHolder

public object CompanyMainMemberHolderFactory: (ViewGroup, Int) -> CommonItemHolder {
    override fun invoke(parent: ViewGroup, type: Int): CommonItemHolder {
        return CommonItemHolder(parent,type)
    }
}
