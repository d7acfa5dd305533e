package com.rallato.clientapp.common.common

import com.rallato.clientapp.vendor.utils.StorageUtils
import com.rallato.library.LibraryApplication

/** Route-side settings of the common layer. */
class RouterHelper {

    /** The app's file viewer: the folder it keeps the files it opens in (the app's cache, where the web screens' photos go too). */
    class FileViewer private constructor() {
        fun getPath(): String = StorageUtils.getFile(LibraryApplication.app, "").absolutePath

        companion object {
            private val instance = FileViewer()

            @JvmStatic
            fun getInstance(): FileViewer = instance
        }
    }
}
