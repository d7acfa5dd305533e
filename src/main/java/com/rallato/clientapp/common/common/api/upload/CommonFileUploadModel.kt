package com.rallato.clientapp.common.common.api.upload

import com.rallato.clientapp.common.common.api.bean.Bean3

/**
 * A file stored on the server: where it can be downloaded from.
 */
class CommonFileUploadModel {
    var downloadLocation: String = ""
    var fileName: String? = null
    /** The server's id of the stored file, its name and extension, as the upload reply gives them. */
    var globalUuid: String? = null
    var name: String? = null
    var extension: String? = null
    /** The stored file's size in bytes. */
    var size: Long = 0

    /** The upload reply. */
    class WrapperCommonUploadFileModelBean : Bean3<CommonFileUploadModel>() {
        override var data: CommonFileUploadModel = CommonFileUploadModel()
    }
}
