/*
 * Builds a SimpleTextHolder from parent and view type plus a third argument of false, which
 * SimpleTextHolderFactory leaves out.
 */
package com.rallato.clientapp.rallato

import android.view.ViewGroup
import com.rallato.clientapp.common.widget.simple.SimpleTextHolder

object SimpleTextCompactHolderFactory: (ViewGroup, Int) -> SimpleTextHolder {
    override fun invoke(parent: ViewGroup, type: Int): SimpleTextHolder {
        return SimpleTextHolder(parent,type,false)
    }
}
