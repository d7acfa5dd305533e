/*
 * Handles a decoded scan result, or an image path decoded through a callback.
 */
package com.rallato.clientapp.widget.qrcode

import com.google.zxing.Result
import com.rallato.clientapp.widget.qrcode.decode.DecodeImgCallback

interface IQzdResultHandler {
    fun handleDecode(rawResult: Result)

    fun handleImagePath(path: String?, callback: DecodeImgCallback)
}
