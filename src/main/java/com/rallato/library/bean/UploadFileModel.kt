package com.rallato.library.bean

import com.rallato.clientapp.common.common.api.upload.CommonFileUploadModel

/** A file the server stored (its download location): the upload reply under the library's name. */
typealias UploadFileModel = CommonFileUploadModel
