/*
 * Function object that builds a CommonBgTextHolder from the parent and layout id.
 * CommonBgTextMetaData supplies it as its creator.
 */
package com.rallato.clientapp.rallato

import android.view.ViewGroup
import com.rallato.clientapp.common.widget.simple.CommonBgTextHolder

internal object CommonBgTextHolderCreator : (ViewGroup, Int) -> CommonBgTextHolder {
    override fun invoke(parent: ViewGroup,
                        layoutId: Int): CommonBgTextHolder {
        return  CommonBgTextHolder(parent, layoutId)
    }
}
