/*
 * Creates a SimpleTextHolder from parent and view type, for SearchMoreHolderMeta.
 */
package com.rallato.clientapp.rallato

import android.view.ViewGroup
import com.rallato.clientapp.common.widget.simple.SimpleTextHolder

val SearchMoreHolderFactory = { parent: ViewGroup, itemViewType: Int ->
    SimpleTextHolder(parent, itemViewType)
}
