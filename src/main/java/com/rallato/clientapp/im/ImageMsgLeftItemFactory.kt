/*
 * Supplies HolderMetaData for ImageMsgBean, drawn by ImageMsgHolder in the im_item_left_msg
 * layout.
 */
package com.rallato.clientapp.im

import com.rallato.clientapp.im.chat.bean.ImageMsgBean
import com.rallato.clientapp.im.chat.holder.ImageMsgHolder
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

object ImageMsgLeftItemFactory : () -> HolderMetaData<ImageMsgBean, ImageMsgHolder> {
  override fun invoke(): HolderMetaData<ImageMsgBean, ImageMsgHolder> {
    // Passes false as the third holder argument. ImageMsgRightItemFactory passes true and the
    // right layout, so the two factories differ only in these two values.
    return HolderMetaData(
      ImageMsgBean::class.java,
      R.layout.im_item_left_msg,
      { parent, viewType ->
        ImageMsgHolder(parent, viewType, false)
      },
      "im"
    )
  }

}
