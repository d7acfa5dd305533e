/*
 * Data for one image-and-text cell: a title, an image resource id, an unread count and a click
 * callback that receives a Context. It binds through imageAndTextHasUnReadMeteData.
 */
package com.rallato.work.viewitem

import android.content.Context
import com.rallato.clientapp.common.widget.simple.SimpleImageAndTextHolder
import com.rallato.clientapp.common.widget.simple.imageAndTextHasUnReadMeteData
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderBean
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

class ImageTextItem(
    override val titleStr: String,
    override val imageResId: Int,
    val itemClickFun: (mContext: Context) -> Unit
) : SimpleImageAndTextHolder.ISimpleImageAndTextData, HolderBean {

    /**
     * Starts at zero and is mutable, so the count can be set after the item is created.
     */
    override var unReadNum = 0

    override val holderMetaData: HolderMetaData<SimpleImageAndTextHolder.ISimpleImageAndTextData, SimpleImageAndTextHolder> =
        imageAndTextHasUnReadMeteData
}
