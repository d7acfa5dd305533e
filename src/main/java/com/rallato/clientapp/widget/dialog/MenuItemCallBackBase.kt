/*
 * Declares the click callback that MenuItemBase holds, generic over its data and handler types.
 */
package com.rallato.clientapp.widget.dialog

import android.content.Context

/**
 * 菜单回调
 */
interface MenuItemCallBackBase<T,HANDLE> {
  fun onItemClick(context: Context, handler:HANDLE, data:T, int: Int)
}
