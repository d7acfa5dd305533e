/*
 * Creates a CommonBgTextHolder from the parent and view type and always passes false as the third
 * argument.
 */
package com.rallato.clientapp.common.widget.filterview

import android.view.ViewGroup
import com.rallato.clientapp.common.widget.simple.CommonBgTextHolder

object CommonBgTextHolderFactory : (ViewGroup, Int) -> CommonBgTextHolder{
    override fun invoke(parent: ViewGroup, viewType: Int): CommonBgTextHolder {
        return CommonBgTextHolder(parent, viewType, false)
    }
}
