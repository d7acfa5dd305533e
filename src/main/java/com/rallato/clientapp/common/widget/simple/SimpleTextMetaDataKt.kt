/*
 * Declares six lazily built HolderMetaData entries, each pairing SimpleTextHolder.ISimpleTextData
 * with a layout resource and a factory that creates a SimpleTextHolder from parent and viewType.
 * The entries differ only in layout and in whether false is passed as a third constructor
 * argument.
 */
package com.rallato.clientapp.common.widget.simple

import com.rallato.clientapp.common.R
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

/**
 * Built on first read, and every later read returns that same instance.
 */
val commonSimpleMetaData by lazy {
    HolderMetaData(
        SimpleTextHolder.ISimpleTextData::class.java,
        R.layout.holder_simple_title_defalut,
        { parent, viewType -> SimpleTextHolder(parent, viewType) }
    )
}

/**
 * Unlike the default entry, this factory passes false as a third SimpleTextHolder argument.
 */
val commonSimpleTextEmptyMetaData by lazy {
    HolderMetaData(
        SimpleTextHolder.ISimpleTextData::class.java,
        R.layout.holder_simple_text_empty_defalut,
        { parent, viewType -> SimpleTextHolder(parent, viewType, false) }
    )
}

val commonSimpleText92HeightMetaData by lazy {
    HolderMetaData(
        SimpleTextHolder.ISimpleTextData::class.java,
        R.layout.holder_simple_text_92px_layout,
        { parent, viewType -> SimpleTextHolder(parent, viewType) }
    )
}

/**
 * Passes false, as the empty-text entry does, but with a different layout.
 */
val commonSimpleText110HeightMetaData by lazy {
    HolderMetaData(
        SimpleTextHolder.ISimpleTextData::class.java,
        R.layout.holder_simple_text_110px_layout,
        { parent, viewType -> SimpleTextHolder(parent, viewType, false) }
    )
}

val commonNoMarginBottomMetaData by lazy {
    HolderMetaData(
        SimpleTextHolder.ISimpleTextData::class.java,
        R.layout.holder_simple_title_no_margin_bottom_defalut,
        { parent, viewType -> SimpleTextHolder(parent, viewType) }
    )
}

/**
 * Uses the two-argument constructor, as the default entry does.
 */
val commonWrapWidthMetaData by lazy {
    HolderMetaData(
        SimpleTextHolder.ISimpleTextData::class.java,
        R.layout.holder_simple_text_wrapwidth_layout,
        { parent, viewType -> SimpleTextHolder(parent, viewType) }
    )
}
