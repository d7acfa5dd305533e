package com.rallato.clientapp.common.common

/** The upload requests under the name the profile screens call them by: [ApiClient] uploads a file. */
object UploadRequests {
    @JvmField
    val ApiClient = com.rallato.clientapp.common.common.ApiClient
}
