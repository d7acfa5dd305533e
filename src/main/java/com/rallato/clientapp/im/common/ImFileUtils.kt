/*
 * Stores and opens instant-messaging attachments. getImFile and isImFileExists resolve names under
 * the same storage directory, and the latter treats a local copy as complete only when its byte
 * length matches. startToRead picks a viewer by testing each file-type check in turn. The gif
 * preview's menu is built from the two nested callback classes, one bound to the message id it was
 * given.
 */
package com.rallato.clientapp.im.common

import android.content.Context
import com.rallato.clientapp.common.common.QzdRouterHelper
import com.rallato.clientapp.im.R
import com.rallato.clientapp.vendor.utils.FileUtils2
import com.rallato.clientapp.vendor.utils.SystemUtils as SystemUtilsKt
import com.rallato.clientapp.widget.dialog.MenuItemBase
import com.rallato.clientapp.widget.dialog.MenuItemCallBackBase
import com.rallato.clientapp.widget.imagepreview.ImageBean2
import com.rallato.clientapp.widget.imagepreview.ImageMenuListener
import com.rallato.clientapp.widget.imagepreview.ImagePreviewBuilder
import com.rallato.clientapp.widget.imagepreview.PreviewGifBuilder
import com.rallato.clientapp.widget.videoplayer.VideoPlayerLauncher
import java.io.File
import java.util.ArrayList

class ImFileUtils {

    companion object {

        /**
         * Resolves subPath under the im storage directory and passes the resulting file to
         * makeDirs before returning it.
         */
        fun getImFile(context: Context, subPath: String): File {
            return File(
                FileUtils2.getStorageDir(context, false, "global", "provide", "im"), subPath
            ).apply {
                FileUtils2.makeDirs(this)
            }
        }

        fun isImFileExists(context: Context, fileName: String, fileLength: Long): Boolean {
            val file = File(FileUtils2.getStorageDir(context, false, "global", "provide", "im"), fileName)
            // A file counts only when its length equals the expected size, so a partial copy or an
            // expected length of zero gives false; for example, 1024 bytes on disk against an
            // expected 2048 returns false.
            return file.exists() && file.length() > 0 && file.length() == fileLength
        }

        fun startToRead(
            context: Context, filePath: String, fileName: String, fileSize: String,
            messageId: String, goToUnknown: Boolean
        ) {
            // Branches are tried top to bottom and the first match wins, so a file that several
            // checks accept opens in the earliest viewer listed. Each check accepts either the
            // path or the display name, so a path without a recognizable extension can still match
            // by its name.
            when {
                FileUtils2.isImageFile(filePath) || FileUtils2.isImageFile(fileName)-> {
                    // The preview builders are used statically, so reset runs before the beans are
                    // set to keep an earlier preview's settings from carrying over.
                    ImagePreviewBuilder.reset()
                    ImagePreviewBuilder.setImageBeans(
                        ArrayList<ImageBean2>().apply { add(ImageBean2(filePath)) })
                    ImagePreviewBuilder.start(context)
                }
                FileUtils2.isGifFile(filePath) || FileUtils2.isGifFile(fileName) -> {
                    PreviewGifBuilder.reset()
                    PreviewGifBuilder.setImageBeans(ArrayList<ImageBean2>().apply { add(ImageBean2(filePath)) })
                    // The gif preview gets a forward entry tied to this message and a save-image
                    // entry.
                    PreviewGifBuilder.setMenuBeans(ArrayList<MenuItemBase<ImageBean2, ImageMenuListener>>().apply {
                        add(
                            MenuItemBase(
                                context.getString(R.string.im_msg_forward),
                                ForwardMessageAction(messageId)
                            )
                        )
                        add(MenuItemBase(context.getString(R.string.save_image_str),
                            SaveImageAction()))
                    })
                    PreviewGifBuilder.startGifPreview(context)
                }
                FileUtils2.isSystemOpenFile(filePath) || FileUtils2.isSystemOpenFile(fileName) -> FileUtils2.openWithSystem(context, filePath)
                FileUtils2.isVideoFile(filePath) || FileUtils2.isVideoFile(fileName) -> {
                    VideoPlayerLauncher.reset().setVideoUrl(filePath)
                    VideoPlayerLauncher.start(context)
                }
                FileUtils2.isLocalWebFile(filePath) || FileUtils2.isLocalWebFile(fileName) -> QzdRouterHelper.openWebViewWithFile(
                    context,
                    "file://$filePath",
                    fileName,
                    -1,
                    "",
                    false
                )
                // Web-preview files and documents take the same openImFile route, with the
                // more-actions icon and the message id.
                FileUtils2.isWebPreviewFile(filePath) || FileUtils2.isWebPreviewFile(fileName) -> {
                    QzdRouterHelper.openImFile(
                        context, filePath, fileName, false, rightImageRes = R.mipmap.common_action_more,
                        messageId = messageId
                    )
                }
                FileUtils2.isDocumentFile(filePath) || FileUtils2.isDocumentFile(fileName) -> {
                    QzdRouterHelper.openImFile(
                        context, filePath, fileName, false, rightImageRes = R.mipmap.common_action_more, messageId = messageId
                    )
                }
                else -> {
                    // Files that no check accepts go to the unknown-file page, which also receives
                    // the size string; when goToUnknown is false they go to the system share flow
                    // instead.
                    if (goToUnknown) {
                        QzdRouterHelper.openUnknownFile(context, filePath, fileName, fileSize)
                    }
                    else {
                        SystemUtilsKt.shareFile(context, filePath)
                    }
                }
            }
        }

        /**
         * Menu callback that ignores the clicked image and position and opens forwarding for the
         * message id captured at construction.
         */
        class ForwardMessageAction(private val messageId: String) :
            MenuItemCallBackBase<ImageBean2,
                 ImageMenuListener> {
            override fun onItemClick(
                context: Context,
                handle: ImageMenuListener,
                data: ImageBean2,
                position: Int
            ) {
                QzdRouterHelper.openForward(context, messageId)
            }
        }

        class SaveImageAction() :
            MenuItemCallBackBase<ImageBean2,
                 ImageMenuListener> {
            override fun onItemClick(
                context: Context,
                handle: ImageMenuListener,
                data: ImageBean2,
                position: Int
            ) {
                handle.onItemRemoved(position)
            }
        }
    }
}
