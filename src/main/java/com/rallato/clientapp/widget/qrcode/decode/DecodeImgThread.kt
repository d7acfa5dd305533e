package com.rallato.clientapp.widget.qrcode.decode

import android.graphics.BitmapFactory
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.LuminanceSource
import com.google.zxing.MultiFormatReader
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.Result
import com.google.zxing.common.HybridBinarizer

/** Decodes the code in the image file at imgPath on its own thread and tells callback. */
class DecodeImgThread(private val imgPath: String?, private val callback: DecodeImgCallback) : Thread() {

    override fun run() {
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(imgPath, options)
        // Large photos are read at most about 800 pixels on their longer side.
        options.inSampleSize = Math.max(1, Math.max(options.outWidth, options.outHeight) / 800)
        options.inJustDecodeBounds = false
        val bitmap = imgPath?.let { BitmapFactory.decodeFile(it, options) }
        if (bitmap == null) {
            callback.onDecodeFailed()
            return
        }
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        val result = decode(RGBLuminanceSource(bitmap.width, bitmap.height, pixels))
        if (result != null) callback.onDecodeSuccess(result) else callback.onDecodeFailed()
    }

    companion object {
        /** The code in source, or null when none is found. */
        @JvmStatic
        fun decode(source: LuminanceSource): Result? = try {
            MultiFormatReader().decode(BinaryBitmap(HybridBinarizer(source)), mapOf(DecodeHintType.TRY_HARDER to true))
        } catch (e: Exception) {
            null
        }
    }
}
