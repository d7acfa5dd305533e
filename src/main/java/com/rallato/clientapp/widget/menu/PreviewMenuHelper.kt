package com.rallato.clientapp.widget.menu

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import com.rallato.clientapp.vendor.utils.StorageUtils
import com.rallato.clientapp.vendor.utils.ToastUtils
import com.rallato.clientapp.widget.R
import com.rallato.clientapp.widget.dialog.MenuItemBase
import com.rallato.clientapp.widget.dialog.MenuItemCallBackBase
import com.rallato.clientapp.widget.imagepreview.ImageBean2
import com.rallato.clientapp.widget.imagepreview.ImageMenuListener
import java.io.File
import java.net.URL

/**
 * The long-press menu items of the image preview: forward the image into the app's share screen,
 * or save it into the gallery. Both read the image (a local path or a link) off the main thread.
 */
object PreviewMenuHelper {

    /** Adds an item that hands the image shown to this app's share entry (ACTION_SEND). */
    fun addForwardItem(name: String, items: MutableList<MenuItemBase<ImageBean2, ImageMenuListener>>) {
        items.add(MenuItemBase(name, item { context, file ->
            val share = Intent(Intent.ACTION_SEND).setType("image/*").setPackage(context.packageName)
                .putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file))
            if (share.resolveActivity(context.packageManager) != null) context.startActivity(share)
        }))
    }

    /** Adds an item that saves the image shown into the gallery and says where. */
    fun addSaveImageItem(name: String, items: MutableList<MenuItemBase<ImageBean2, ImageMenuListener>>) {
        items.add(MenuItemBase(name, saveImage))
    }

    /** Saves the image it is given into the gallery and says where (also the preview's onItemRemoved). */
    val saveImage: MenuItemCallBackBase<ImageBean2, ImageMenuListener> = item { context, file ->
        val saved = StorageUtils.saveToAlbum(file, context, file.extension.ifEmpty { "jpg" }, true)
        ToastUtils.showShortToastIfContextValid(context,
            if (saved != null) context.getString(R.string.preview_image_saved, saved.path) else context.getString(R.string.preview_image_not_saved))
    }

    /** A callback that gets the image's file (downloaded into the cache when it is a link), then runs use on the main thread. */
    private fun item(use: (Context, File) -> Unit) = object : MenuItemCallBackBase<ImageBean2, ImageMenuListener> {
        override fun onItemClick(context: Context, handler: ImageMenuListener, data: ImageBean2, int: Int) {
            val url = data.origUrl.ifEmpty { data.getDisplayUrl() }
            Thread {
                val file = runCatching {
                    if (!url.startsWith("http")) File(url).takeIf { it.isFile } else
                        StorageUtils.getCacheFile(context, "preview_" + url.hashCode() + "." + url.substringAfterLast('/').substringAfterLast('.', "jpg").takeWhile(Char::isLetterOrDigit))
                            .also { out -> URL(url).openStream().use { input -> out.outputStream().use { input.copyTo(it) } } }
                }.getOrNull()
                Handler(Looper.getMainLooper()).post {
                    if (file != null) use(context, file) else ToastUtils.showShortToastIfContextValid(context, context.getString(R.string.preview_image_unreadable))
                }
            }.start()
        }
    }
}
