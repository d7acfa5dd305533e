/*
 * Implements the menu callback with an empty onItemClick, so its clicks do nothing.
 */
package com.rallato.clientapp.widget.dialog

import android.content.Context

class EmptyMenuItemCallBack : MenuItemCallBack {
  override fun onItemClick(context: Context, handle: Unit, data: Unit, int: Int) {

  }
}
