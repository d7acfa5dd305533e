package com.rallato.clientapp.qiyukf

import com.rallato.clientapp.common.common.utils.AppMetaData
import com.rallato.library.LibraryApplication

/** The customer-service app key, from the manifest's meta-data. */
class QiyuConfig {
    companion object {
        fun getAppKey(): String = AppMetaData.readMetaData(LibraryApplication.app, "com.qiyu.app_key") ?: ""
    }
}
