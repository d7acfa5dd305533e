/*
 * Mirrors ImageMsgLeftItemFactory for ImageMsgBean, with the same holder class but the
 * im_item_right_msg layout.
 */
package com.rallato.clientapp.im

import com.rallato.clientapp.im.chat.bean.ImageMsgBean
import com.rallato.clientapp.im.chat.holder.ImageMsgHolder
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

object ImageMsgRightItemFactory : () -> HolderMetaData<ImageMsgBean, ImageMsgHolder> {
  override fun invoke(): HolderMetaData<ImageMsgBean, ImageMsgHolder> {
    // The third ImageMsgHolder argument is true here and false in the left factory, and both use
    // the same bean class, ImageMsgBean.
    return HolderMetaData(
      ImageMsgBean::class.java,
      R.layout.im_item_right_msg,
      { parent, viewType ->
        ImageMsgHolder(parent, viewType, true)
      },
      "im"
    )
  }
}
