/*
 * Produces a new CommonBgTextHolder on each call, forwarding the parent ViewGroup and view type to
 * its constructor.
 */
package com.rallato.clientapp.rallato

import android.view.ViewGroup
import com.rallato.clientapp.common.widget.simple.CommonBgTextHolder

public object CommonBgTextHolderFactory : (ViewGroup, Int) -> CommonBgTextHolder {
    override fun invoke(parent: ViewGroup, type: Int): CommonBgTextHolder {
        return CommonBgTextHolder(parent,type)
    }
}
