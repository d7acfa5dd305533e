package com.rallato.clientapp.common.widget.simple

import com.rallato.clientapp.common.R
import com.rallato.clientapp.common.widget.itemview.CommonItemMetaDataExtData
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaDataExt

/**
 * 左侧图片,右侧文字的展示模板
 */
val imageAndText80x80MeteData: HolderMetaData<SimpleImageAndTextHolder.ISimpleImageAndTextData, SimpleImageAndTextHolder> by lazy {
    // Built once, on first access, by lazy; every list using this template shares the same
    // instance. Binds ISimpleImageAndTextData items to the 80x80 image layout.
    HolderMetaData(
        SimpleImageAndTextHolder.ISimpleImageAndTextData::class.java,
        R.layout.holder_simple_image_and_text_image80x80,
        { parent, layout -> SimpleImageAndTextHolder(parent, layout) })
}

/**
 * 左侧48x48图片,右侧文字的展示模板
 */
val imageAndText48x48MeteData: HolderMetaData<SimpleImageAndTextHolder.ISimpleImageAndTextData, SimpleImageAndTextHolder> by lazy {
    // Same data type and holder as the 80x80 template; only the layout differs, so item data can
    // switch between the two sizes unchanged.
    HolderMetaData(
        SimpleImageAndTextHolder.ISimpleImageAndTextData::class.java,
        R.layout.holder_simple_image48x48_and_text_default,
        { parent, layout -> SimpleImageAndTextHolder(parent, layout) })
}

/**
 * 左侧图片,右侧侧小圆点表示未读的模板
 */
val imageAndTextHasUnReadMeteData: HolderMetaData<SimpleImageAndTextHolder.ISimpleImageAndTextData, SimpleImageAndTextHolder> by lazy {
    // isResetUnReadNum is false, so the holder keeps the unread count it is given instead of
    // resetting it.
    HolderMetaData(
        SimpleImageAndTextHolder.ISimpleImageAndTextData::class.java,
        R.layout.holder_simple_image_and_text_has_unread_text,
        { parent, layout -> SimpleImageAndTextHolder(parent, layout, isResetUnReadNum = false) })
}


/**
 * 左侧图片,右侧侧小圆点不会改变数字的表示未读的模板
 */
val imageAndTextHasUnReadNotResetNumMeteData: HolderMetaDataExt<CommonItemMetaDataExtData, SimpleImageAndTextHolder.ISimpleImageAndTextData, SimpleImageAndTextHolder> by lazy {
    // extData sets isShowRedPoint to false, and unread counts are not reset; the factory ignores
    // extData.
    HolderMetaDataExt(
        SimpleImageAndTextHolder.ISimpleImageAndTextData::class.java,
        R.layout.holder_simple_image_and_text_has_unread_only_right_text,
        ext = CommonItemMetaDataExtData(isShowRedPoint = false),
        creater = { parent, layout, extData -> SimpleImageAndTextHolder(parent, layout, isResetUnReadNum = false) })
}
