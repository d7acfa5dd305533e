/*
 * Creates a BICompanyInfoCardTabHolder from the parent ViewGroup alone; the view type argument
 * fits the function type but is ignored.
 */
package com.rallato.clientapp.rallato

import android.view.ViewGroup
import com.rallato.clientapp.rallato.businessinquiry.company.holder.BICompanyInfoCardTabHolder

object BICompanyInfoCardTabHolderFactory : (ViewGroup, Int) -> BICompanyInfoCardTabHolder{
    override fun invoke(parent: ViewGroup, type: Int): BICompanyInfoCardTabHolder {
        return BICompanyInfoCardTabHolder(parent)
    }
}
