/*
 * Builds a RallatoImageSeverHolder from parent and view type, for ImageServiceHolderMeta.
 */
package com.rallato.clientapp.rallato

import android.view.ViewGroup
import com.rallato.clientapp.rallato.newhome.holder.RallatoImageSeverHolder

val ImageServiceHolderFactory = { parent: ViewGroup, itemViewType: Int ->
    RallatoImageSeverHolder(parent, itemViewType)
}
