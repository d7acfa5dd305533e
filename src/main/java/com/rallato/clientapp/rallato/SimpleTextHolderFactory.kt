/*
 * Returns a new SimpleTextHolder from parent and view type; CompanyInfoTargetInfoMetaData uses
 * this object as its creator.
 */
package com.rallato.clientapp.rallato

import android.view.ViewGroup
import com.rallato.clientapp.common.widget.simple.SimpleTextHolder

public object SimpleTextHolderFactory: (ViewGroup, Int) -> SimpleTextHolder {
    override fun invoke(parent: ViewGroup, type: Int): SimpleTextHolder {
        return SimpleTextHolder(parent,type)
    }
}
