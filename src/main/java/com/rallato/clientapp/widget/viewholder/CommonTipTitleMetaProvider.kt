/*
 * Supplies two lazily built HolderMetaData descriptions for one pair, the CommonTipTitleData class
 * and CommonTipTitleViewHolder. A private factory object builds each one, and each factory pairs
 * the data class with a creator function that makes the view holder. The two descriptions differ
 * in their second argument, 0 versus the viewholder_common_tip_title_layout_60 resource. They also
 * differ in how the holder is built.
 */
package com.rallato.clientapp.widget.viewholder

import android.view.ViewGroup
import com.rallato.clientapp.widget.R
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

/**
 * Built on first read, then the same instance is returned; Kotlin's default lazy synchronizes that
 * first build across threads.
 */
val commonTipTitleMetaData: HolderMetaData<CommonTipTitleViewHolder.CommonTipTitleData, CommonTipTitleViewHolder> by lazy {
    CommonTipTitleMetaFactory.invoke()
}

val commonTipTitle60MetaData: HolderMetaData<CommonTipTitleViewHolder.CommonTipTitleData, CommonTipTitleViewHolder> by lazy {
    CommonTipTitle60MetaFactory.invoke()
}

private object CommonTipTitleMetaFactory :
    () -> HolderMetaData<CommonTipTitleViewHolder.CommonTipTitleData, CommonTipTitleViewHolder> {
    override fun invoke(): HolderMetaData<CommonTipTitleViewHolder.CommonTipTitleData, CommonTipTitleViewHolder> {
        // Passes 0 as the second argument, where the 60 variant passes its layout resource.
        return HolderMetaData(
            CommonTipTitleViewHolder.CommonTipTitleData::class.java,
            0,
            CommonTipTitleCreator
        )
    }

    object CommonTipTitleCreator : (ViewGroup, Int) -> CommonTipTitleViewHolder {
        override fun invoke(parent: ViewGroup, viewType: Int): CommonTipTitleViewHolder {
            // Ignores viewType and uses the single-argument constructor.
            return CommonTipTitleViewHolder(parent)
        }
    }
}

private object CommonTipTitle60MetaFactory :
    () -> HolderMetaData<CommonTipTitleViewHolder.CommonTipTitleData, CommonTipTitleViewHolder> {
    override fun invoke(): HolderMetaData<CommonTipTitleViewHolder.CommonTipTitleData, CommonTipTitleViewHolder> {
        return HolderMetaData(
            CommonTipTitleViewHolder.CommonTipTitleData::class.java,
            R.layout.viewholder_common_tip_title_layout_60,
            CommonTipTitle60Creator
        )
    }

    object CommonTipTitle60Creator : (ViewGroup, Int) -> CommonTipTitleViewHolder {
        override fun invoke(parent: ViewGroup, viewType: Int): CommonTipTitleViewHolder {
            // Forwards viewType into the constructor, unlike the creator above.
            return CommonTipTitleViewHolder(parent, viewType)
        }
    }
}
