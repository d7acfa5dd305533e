/*
 * Pairs CommonImageTitleViewHolder.ICommonImageTitleData with the holder_image_text_title_view
 * layout and a factory for CommonImageTitleViewHolder, packaged as a HolderMetaData returned by
 * invoking the object. Because the nested factory is an object, the same factory instance is
 * passed on every call.
 */
package com.rallato.clientapp.rallato

import android.view.ViewGroup
import com.rallato.clientapp.rallato.R
import com.rallato.clientapp.rallato.serviceprogress.common.viewholder.CommonImageTitleViewHolder
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

object CommonImageTitleMetaData:() -> HolderMetaData<CommonImageTitleViewHolder.ICommonImageTitleData, CommonImageTitleViewHolder>{
    override fun invoke(): HolderMetaData<CommonImageTitleViewHolder.ICommonImageTitleData, CommonImageTitleViewHolder> {
        return HolderMetaData(
            CommonImageTitleViewHolder.ICommonImageTitleData::class.java,
            R.layout.holder_image_text_title_view,
            CommonImageTitleHolderFactory,
            "rallato"
        )
    }

    object CommonImageTitleHolderFactory : (ViewGroup, Int) -> CommonImageTitleViewHolder {
        override fun invoke(parent: ViewGroup, viewType: Int): CommonImageTitleViewHolder {
            // Creates a new holder per call from the given parent and view type.
            return CommonImageTitleViewHolder(parent, viewType)
        }
    }
}
