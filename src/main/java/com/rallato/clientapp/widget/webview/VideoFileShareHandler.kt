/*
 * Menu callback that shares the video at localPath as an mp4 file; the click position is ignored
 * and a missing file does nothing.
 */
package com.rallato.clientapp.widget.webview

import android.content.Context
import com.rallato.clientapp.vendor.utils.FileUtils2
import com.rallato.clientapp.widget.dialog.MenuItemCallBackBase
import java.io.File

class VideoFileShareHandler(private val localPath: String) :
    MenuItemCallBackBase<Unit, Unit> {

    override fun onItemClick(context: Context, handle: Unit, data: Unit, position: Int) {
        val file = File(localPath)
        if (file.exists()) {
            FileUtils2.shareFile(file, context, "mp4", true)
        }
    }
}
