package com.rallato.clientapp.widget.webview

import android.content.Context
import com.rallato.clientapp.widget.dialog.MenuItemCallBackBase
import com.rallato.clientapp.widget.imagepreview.ImageBean2
import com.rallato.clientapp.widget.imagepreview.ImageMenuListener

/**
 * Any menu item click saves the image at the clicked position (the preview's onItemRemoved).
 */
class ImagePreviewPageHandler : MenuItemCallBackBase<ImageBean2, ImageMenuListener> {
    override fun onItemClick(context: Context, handle: ImageMenuListener, data: ImageBean2, position: Int) {
        handle.onItemRemoved(position)
    }
}
