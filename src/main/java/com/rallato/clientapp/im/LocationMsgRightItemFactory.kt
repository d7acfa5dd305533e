/*
 * Right-side counterpart of LocationMsgLeftItemFactory, with the same bean and holder and the
 * im_item_right_msg layout that ImageMsgRightItemFactory also uses.
 */
package com.rallato.clientapp.im

import com.rallato.clientapp.im.chat.bean.LocationMsgBean
import com.rallato.clientapp.im.chat.holder.LocationMsgHolder
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

object LocationMsgRightItemFactory : () -> HolderMetaData<LocationMsgBean, LocationMsgHolder> {
  override fun invoke(): HolderMetaData<LocationMsgBean, LocationMsgHolder> {
    // Passes true as the third LocationMsgHolder argument, as ImageMsgRightItemFactory does for
    // its holder.
    return HolderMetaData(
      LocationMsgBean::class.java,
      R.layout.im_item_right_msg,
      { parent, viewType ->
        LocationMsgHolder(parent, viewType, true)
      },
      "im"
    )
  }
}
