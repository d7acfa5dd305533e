/*
 * Declares two lazily built holder descriptions for the same recommendation data type, differing
 * only in the layout the holder inflates.
 */
package com.rallato.clientapp.common.widget.recommendview

import com.rallato.clientapp.common.R
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

val commonRecommendMetaData: HolderMetaData<RecommendImageTextViewHolder.IRecommendData, RecommendImageTextViewHolder> by lazy {
    // The creator ignores its second argument, so layoutId 0 here is never used and the holder
    // falls back to its default image-text layout.
    HolderMetaData(
        RecommendImageTextViewHolder.IRecommendData::class.java,
        0,
        creater = { patrent, _ -> RecommendImageTextViewHolder(patrent) }
    )
}

val internaleCommendMetaData: HolderMetaData<RecommendImageTextViewHolder.IRecommendData, RecommendImageTextViewHolder> by lazy {
    HolderMetaData(
        holderBeanClazz = RecommendImageTextViewHolder.IRecommendData::class.java,
        layoutId = R.layout.holder_recommend_internal_layout, creater = ::RecommendImageTextViewHolder)
}
