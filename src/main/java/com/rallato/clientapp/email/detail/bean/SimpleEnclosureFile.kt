package com.rallato.clientapp.email.detail.bean

/** A file handed to the write screen from outside (SendEmailActivity's filePaths, one JSON each): its name and path. */
class SimpleEnclosureFile {
    var fileName: String? = null
    var localFilePath: String? = null
}
