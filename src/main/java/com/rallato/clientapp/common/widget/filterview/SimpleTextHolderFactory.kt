/*
 * Creates a SimpleTextHolder from the parent and view type and always passes false as the third
 * argument.
 */
package com.rallato.clientapp.common.widget.filterview

import android.view.ViewGroup
import com.rallato.clientapp.common.widget.simple.SimpleTextHolder

object SimpleTextHolderFactory : (ViewGroup, Int) -> SimpleTextHolder{
    override fun invoke(parent: ViewGroup, viewType: Int): SimpleTextHolder {
        return SimpleTextHolder(parent, viewType, false)
    }
}
