package com.rallato.clientapp.widget.qrcode

import com.google.zxing.Result
import com.rallato.clientapp.widget.qrcode.decode.DecodeImgCallback

interface IQzdResultHandler {
    fun handleResult(result: Result)

    fun handleParsedResult(code: String, listener: DecodeImgCallback)
}
