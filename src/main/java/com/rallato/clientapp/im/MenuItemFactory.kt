/*
 * Supplies HolderMetaData that binds MenuBean to MenuItemViewHolder.
 */
package com.rallato.clientapp.im

import com.rallato.clientapp.im.chat.bean.MenuBean
import com.rallato.clientapp.im.common.viewholder.MenuItemViewHolder
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

object MenuItemFactory : () -> HolderMetaData<MenuBean, MenuItemViewHolder> {
  override fun invoke(): HolderMetaData<MenuBean, MenuItemViewHolder> {
    // Unlike the other factories here, this one passes 0 where they pass an R.layout resource. Its
    // holder lambda ignores viewType and builds MenuItemViewHolder from parent alone.
    return HolderMetaData(
      MenuBean::class.java,
      0,
      { parent, _ ->
        MenuItemViewHolder(parent)
      },
      "im"
    )
  }

}
