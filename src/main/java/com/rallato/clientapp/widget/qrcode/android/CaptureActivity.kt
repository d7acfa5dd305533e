/*
 * Runs a scan loop over the camera preview. When the surface exists, surfaceCreated opens the
 * camera, starts the preview and asks for one frame. onPreviewFrame decodes that frame on a single
 * background thread and returns to the UI thread, which either handles a found code or asks for
 * the next frame. The album key instead picks a picture, and its path goes to the result handler's
 * handleImagePath. Both paths meet in onDecoded, which may vibrate and then hands the result to
 * the handler. The camera is released with the surface and the decoding thread is stopped in
 * onDestroy.
 */
package com.rallato.clientapp.widget.qrcode.android

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.hardware.Camera
import android.os.Vibrator
import android.provider.MediaStore
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import com.google.zxing.PlanarYUVLuminanceSource
import com.google.zxing.Result
import com.gardelia.hcanyz.qzdlibrary.base.activity.BaseActivity
import com.rallato.clientapp.R
import com.rallato.clientapp.vendor.utils.ToastUtils
import com.rallato.clientapp.widget.qrcode.IQzdResultHandler
import com.rallato.clientapp.widget.qrcode.capture.CaptureHost
import com.rallato.clientapp.widget.qrcode.config.ZxingConfig
import com.rallato.clientapp.widget.qrcode.decode.DecodeImgCallback
import com.rallato.clientapp.widget.qrcode.decode.DecodeImgThread
import com.rallato.clientapp.widget.qrcode.getAddContactHandlerCreater
import com.rallato.clientapp.widget.qrcode.getResultHandlerCreater
import java.util.concurrent.Executors

/**
 * 扫一扫: reads a QR code from the camera's preview frames or from a picture of the album and hands it
 * to the result handler that ZxingConfig's scan type names (2: add an external contact, else the general
 * one), which opens what the code stands for.
 */
class CaptureActivity : BaseActivity(), SurfaceHolder.Callback, Camera.PreviewCallback, CaptureHost.Restartable {

    /**
     * A missing or foreign extra falls back to a default ZxingConfig, whose scan type 0 picks the
     * general handler.
     */
    private val config by lazy { intent.getSerializableExtra("zxingConfig") as? ZxingConfig ?: ZxingConfig() }
    /**
     * Built on first use with this activity as its host; scan type 2 picks the contact handler.
     */
    private val resultHandler: IQzdResultHandler by lazy {
        (if (config.getmScanType() == 2) getAddContactHandlerCreater() else getResultHandlerCreater()).createIQzdResultHandler(this)
    }
    /**
     * One thread, so frames are decoded one at a time in the order they arrive.
     */
    private val decoder = Executors.newSingleThreadExecutor()
    private var camera: Camera? = null

    override fun createViewByLayoutId() = R.layout.activity_capture

    override fun initView(rootView: View) {
        findViewById<SurfaceView>(R.id.capture_preview).holder.addCallback(this)
        findViewById<View>(R.id.capture_album).setOnClickListener {
            startActivityForResult(Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_ALBUM)
        }
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        // A failed open leaves camera null, so restartPreviewAndDecode asks for nothing and no
        // frame is scanned.
        camera = runCatching { Camera.open() }.getOrNull()?.apply {
            setPreviewDisplay(holder)
            startPreview()
        }
        restartPreviewAndDecode()
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {}

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        camera?.run {
            // The callback is cleared before release so no frame reaches this activity from a
            // released camera.
            setPreviewCallback(null)
            stopPreview()
            release()
        }
        camera = null
    }

    /** Asks the camera for the next preview frame to decode. */
    override fun restartPreviewAndDecode() {
        // A one-shot callback delivers at most one frame per call, so frames are requested one by
        // one after each decode.
        camera?.setOneShotPreviewCallback(this)
    }

    /** Decodes one NV21 preview frame off the main thread; a frame without a code asks for the next. */
    override fun onPreviewFrame(data: ByteArray, camera: Camera) {
        // Read on the calling thread before the hand-off; the luminance source covers the whole
        // frame, as the first width×height bytes of an NV21 frame are its brightness plane.
        val size = camera.parameters.previewSize
        decoder.execute {
            val result = DecodeImgThread.decode(PlanarYUVLuminanceSource(data, size.width, size.height, 0, 0, size.width, size.height, false))
            // A frame without a code asks for another only while the activity is not finishing.
            runOnUiThread { if (result != null) onDecoded(result) else if (!isFinishing) restartPreviewAndDecode() }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Other request codes, a cancelled pick and a pick without a uri are ignored.
        if (requestCode != REQUEST_ALBUM || resultCode != Activity.RESULT_OK || data?.data == null) return
        resultHandler.handleImagePath(imagePath(data), object : DecodeImgCallback {
            override fun onDecodeSuccess(result: Result) = onDecoded(result)

            override fun onDecodeFailed() {
                ToastUtils.showShortToastIfContextValid(this@CaptureActivity, getString(R.string.capture_no_code_found))
            }
        })
    }

    /** The file of the picked picture: a file uri's path, else the media store's data column. */
    private fun imagePath(data: Intent): String? {
        // A file uri gives its path directly; a content uri is looked up in the media store's data
        // column, use closes the cursor, and no row gives null.
        val uri = data.data ?: return null
        if (uri.scheme == "file") return uri.path
        return contentResolver.query(uri, arrayOf(MediaStore.Images.Media.DATA), null, null, null)?.use {
            if (it.moveToFirst()) it.getString(0) else null
        }
    }

    @SuppressLint("MissingPermission")
    private fun onDecoded(result: Result) {
        // Vibrates for 200 ms when the config asks for it; no vibrator service means no vibration.
        if (config.isShake) (getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator)?.vibrate(200)
        resultHandler.handleDecode(result)
    }

    override fun onDestroy() {
        // Stops the decoding thread and drops frames still queued.
        decoder.shutdownNow()
        super.onDestroy()
    }

    companion object {
        /**
         * Marks the album pick's answer in onActivityResult.
         */
        private const val REQUEST_ALBUM = 1
    }
}
