/*
 * Builds a new BICompanyBusinessChangeHolder on each call, passing the parent ViewGroup and view
 * type to its constructor unchanged.
 */
package com.rallato.clientapp.rallato

import android.view.ViewGroup
import com.rallato.clientapp.rallato.businessinquiry.company.holder.BICompanyBusinessChangeHolder

public object BICompanyBusinessChangeHolderFactory : (ViewGroup, Int) -> BICompanyBusinessChangeHolder {
    override fun invoke(parent: ViewGroup, type: Int): BICompanyBusinessChangeHolder {
        return BICompanyBusinessChangeHolder(parent,type)
    }
}
