/*
 * Supplies HolderMetaData for LocationMsgBean shown by LocationMsgHolder, using the
 * im_item_left_msg layout that ImageMsgLeftItemFactory also uses.
 */
package com.rallato.clientapp.im

import com.rallato.clientapp.im.chat.bean.LocationMsgBean
import com.rallato.clientapp.im.chat.holder.LocationMsgHolder
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

object LocationMsgLeftItemFactory : () -> HolderMetaData<LocationMsgBean, LocationMsgHolder> {
  override fun invoke(): HolderMetaData<LocationMsgBean, LocationMsgHolder> {
    // Passes false as the third argument, as the left image factory does, while the right location
    // factory passes true.
    return HolderMetaData(
      LocationMsgBean::class.java,
      R.layout.im_item_left_msg,
      { parent, viewType ->
        LocationMsgHolder(parent, viewType, false)
      },
      "im"
    )
  }

}
