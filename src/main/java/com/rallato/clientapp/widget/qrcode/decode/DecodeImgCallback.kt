package com.rallato.clientapp.widget.qrcode.decode

import com.google.zxing.Result

/** The outcome of decoding a code from an image. */
interface DecodeImgCallback {
    fun onDecodeSuccess(result: Result)

    fun onDecodeFailed()
}
