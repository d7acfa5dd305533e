package com.rallato.clientapp.vendor.utils

/** Progress of a file being written: bytes written so far and the total (-1 when unknown). */
interface OnProgressListener {
    fun onProgress(current: Long, total: Long) {}
}
