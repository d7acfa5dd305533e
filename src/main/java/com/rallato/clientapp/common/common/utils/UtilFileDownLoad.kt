/*
 * Builds the target folder and file name from a URL and hands them to CommonUtilDownload.download
 * at a fixed priority of 100. It builds the folder and name the same way as
 * CommonUtilDownload.findCompletedFile, so both point at the same path for the same arguments.
 */
package com.rallato.clientapp.common.common.utils

import com.lzy.okserver.download.DownloadListener
import com.rallato.clientapp.vendor.utils.getDownloadDir
import com.rallato.clientapp.vendor.utils.toDirName
import com.rallato.library.LibraryApplication
import java.io.File

class UtilFileDownLoad {
    companion object {

        fun download(
            url: String,
            fileName: String,
            pathType: String,
            subPath: String,
            pDownloadListener: DownloadListener,
            prepend: Boolean
        ) {
            val downloadPath =
                "${getDownloadDir(LibraryApplication.app, prepend, pathType, subPath)}${File.separator}${url.toDirName()}"
            // A non-empty name here skips the suffix completion in CommonUtilDownload.download.
            // That completion only runs when the URL ends in "/".
            val linkName = if (fileName.isEmpty()) {
                val linkPos = url.lastIndexOf("/")
                url.substring(linkPos + 1)
            } else {
                fileName
            }

            kotlin.run {
                CommonUtilDownload.download(
                    url = url,
                    saveFileFolder = downloadPath,
                    fileName = linkName,
                    priority = 100,
                    mDownLoadListener = pDownloadListener
                )
            }

        }
    }
}
