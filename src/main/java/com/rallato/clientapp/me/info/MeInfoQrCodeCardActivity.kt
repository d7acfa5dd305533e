/*
 * Reads the real name, company name and identifier from IBaseHelperProvide when the view is built,
 * and shows them with a QR bitmap built in memory. qrCode has ZXing encode the text into a
 * size-by-size BitMatrix, then copies it into the bitmap pixel by pixel.
 */
package com.rallato.clientapp.me.info

import android.graphics.Bitmap
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.gardelia.hcanyz.qzdlibrary.base.activity.BaseActivity
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.rallato.clientapp.common.common.handleActivityActionBarRes
import com.rallato.clientapp.me.R
import com.rallato.newlogin.api.common.IBaseHelperProvide

/** The user's card: name, company and a QR code that names the user ("qzd://user/<identifier>"). */
class MeInfoQrCodeCardActivity : BaseActivity() {
    override fun createViewByLayoutId() = R.layout.activity_me_info_qrcode_card

    override fun initView(rootView: View) {
        super.initView(rootView)
        handleActivityActionBarRes(rootView, R.string.me_info_qrcode_title_str)
        val helper = IBaseHelperProvide.getInstance()
        findViewById<TextView>(R.id.tv_me_qrcode_name).text = helper.getRealName()
        findViewById<TextView>(R.id.tv_me_qrcode_company).text = helper.getCompanyName()
        // 400 is both the matrix size and the bitmap size, so each matrix cell maps to exactly one
        // pixel.
        findViewById<ImageView>(R.id.iv_me_qrcode).setImageBitmap(qrCode("qzd://user/" + helper.getIdentifier(), 400))
    }

    private fun qrCode(text: String, size: Int): Bitmap {
        val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size)
        // Only black and white are drawn, so RGB_565 needs no alpha and takes two bytes per pixel.
        val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.RGB_565)
        // matrix[x, y] is column x, row y, the same order that setPixel takes. At size 400 this
        // makes 160000 setPixel calls.
        for (x in 0 until size) for (y in 0 until size) bitmap.setPixel(x, y, if (matrix[x, y]) Color.BLACK else Color.WHITE)
        return bitmap
    }
}
