/*
 * Menu callback for the avatar preview's single menu item.
 */
package com.rallato.clientapp.me

import android.content.Context
import com.rallato.clientapp.widget.dialog.MenuItemCallBackBase
import com.rallato.clientapp.widget.imagepreview.ImageBean2
import com.rallato.clientapp.widget.imagepreview.ImageMenuListener

class SaveImageAction : MenuItemCallBackBase<ImageBean2, ImageMenuListener> {

        /**
         * Forwards the clicked position to the handle's onItemRemoved and ignores the image data
         * and context.
         */
        override fun onItemClick(context: Context, handle: ImageMenuListener, data: ImageBean2, position: Int) {
            handle.onItemRemoved(position)
        }

}
