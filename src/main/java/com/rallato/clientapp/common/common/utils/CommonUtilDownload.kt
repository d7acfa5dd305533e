/*
 * Starts, resumes or skips OkGo/OkDownload file downloads, and finds already finished files. The
 * decision rests on a Progress record in DownloadManager's database and on the file on disk. A
 * finished file goes straight to the listener's onFinish. A partial file with a record is resumed.
 * Anything else becomes a new task saved under a key built from the file's absolute path.
 */
package com.rallato.clientapp.common.common.utils

import com.lzy.okgo.OkGo
import com.lzy.okgo.db.DownloadManager
import com.lzy.okgo.model.Progress
import com.lzy.okserver.OkDownload
import com.lzy.okserver.download.DownloadListener
import com.rallato.clientapp.vendor.utils.RomHelper
import com.rallato.clientapp.vendor.utils.getDownloadDir
import com.rallato.clientapp.vendor.utils.orDefault
import com.rallato.clientapp.vendor.utils.toDirName
import com.rallato.library.LibraryApplication
import java.io.File

class CommonUtilDownload {

    companion object {

        fun download(
            url: String,
            saveFileFolder: String,
            fileName: String,
            priority: Int,
            mDownLoadListener: DownloadListener
        ) {
            var mFileName = fileName
            val pos = url.lastIndexOf(".")
            // 文件名为空时，用链接中的后缀补全
            if (fileName.orDefault().isEmpty() && pos >= 0) {
                mFileName += url.substring(pos)
            }
            val downloadFile = File(saveFileFolder, mFileName)
            if (!downloadFile.parentFile.exists()) {
                downloadFile.parentFile.mkdirs()
            }
            // The same key is used to read the stored record and to tag a new task, so later calls
            // for the same target path find that record again.
            val key = RomHelper.getKey(downloadFile.absolutePath)
            val progress = DownloadManager.getInstance().get(key)
            when {
                // The file must exist, be non-empty and have a FINISH record. The listener then
                // gets a fresh empty Progress, not the stored one.
                isDownloadComplete(downloadFile, "", progress) -> {
                    //已经存在的文件，就不用重复下载了
                    mDownLoadListener.onFinish(downloadFile, Progress())
                }
                // A record plus a non-empty partial file means the download resumes from the
                // stored Progress, not from the given priority or URL.
                progress != null && downloadFile.exists() && downloadFile.length() > 0 -> {
                    //断点下载
                    OkDownload.restore(progress)
                        .register(mDownLoadListener)
                        .start()
                }
                else -> {
                    //创建下载任务
                    OkDownload.request(key, OkGo.get<File>(url))
                        .priority(priority)
                        .folder(saveFileFolder)
                        .fileName(mFileName)
                        .save()
                        .register(mDownLoadListener)
                        .start()
                }
            }
        }

        fun pause(tag: String) {
            val progress = DownloadManager.getInstance().get(tag)
            if (progress != null) {
                //根据下载去查询出下载列表中对应的任务
                val downloadTask =
                    OkDownload.getInstance().taskMap[progress.tag]
                downloadTask?.pause()
            }
        }

        /**
         * 下载文件是否存在且下载完毕
         */
        private fun isDownloadComplete(
            downloadFile: File,
            tag: String,
            progress: Progress?
        ) = downloadFile.exists() && downloadFile.length() > 0 && progress?.status == Progress.FINISH

        fun findCompletedFile(
            url: String,
            fileName: String,
            pathType: String,
            subPath: String,
            prepend: Boolean
        ): File? {
            val linkName = if (fileName.isEmpty()) {
                val linkPos = url.lastIndexOf("/")
                url.substring(linkPos + 1)
            } else {
                fileName
            }
            val downloadPath =
                "${getDownloadDir(LibraryApplication.app, prepend, pathType, subPath)}${File.separator}${url.toDirName()}"
            val downloadFile = File(downloadPath, linkName)
            // Completion is checked against the record stored under fileName. The file is returned
            // only if it exists, is non-empty and that record is FINISH; otherwise the result is
            // null.
            val isComplete = isDownloadComplete(downloadFile, "", DownloadManager.getInstance().get(fileName))
            return downloadFile.takeIf { isComplete }
        }

    }

}
