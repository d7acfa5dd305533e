/*
 * Bundles CvsImagePreviewBean, the item_cvs_image_content layout and a way to build
 * ImagePreviewHolder into one HolderMetaData, which is built anew on every call of this singleton.
 */
package com.rallato.clientapp.im

import com.rallato.clientapp.im.search.bean.CvsImagePreviewBean
import com.rallato.clientapp.im.search.category.holder.ImagePreviewHolder
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

object CvsImagePreviewItemFactory:()-> HolderMetaData<CvsImagePreviewBean, ImagePreviewHolder>{
    override fun invoke(): HolderMetaData<CvsImagePreviewBean, ImagePreviewHolder> {
          // The lambda passes parent and viewType unchanged to the ImagePreviewHolder constructor.
          return HolderMetaData(
              CvsImagePreviewBean::class.java,
              R.layout.item_cvs_image_content,
              { parent, viewType ->
                  ImagePreviewHolder(parent, viewType)
              },
              "im"
          )
    }
}
