/*
 * Menu action that ignores context, data and position, and only calls onRefresh on the given
 * handle.
 */
package com.rallato.clientapp.im.conversation

import android.content.Context
import com.rallato.clientapp.widget.dialog.MenuItemCallBackBase

class DeleteMenuAction : MenuItemCallBackBase<String, Refreshable> {
    override fun onItemClick(context: Context, handle: Refreshable, data: String, position: Int) {
        handle.onRefresh()
    }
}
