package com.rallato.clientapp.widget.audio

import android.app.Activity

/**
 * Stand-in for iFlytek's speech-to-text service (an outside service): no recognition is
 * available, so every translation reports an error.
 */
class XunFeiPresent(private val activity: Activity) {

    interface TranslateListener {
        fun onError(error: String)
        fun onSuccess(content: String)
    }

    private var listener: TranslateListener? = null

    fun setListener(listener: TranslateListener) {
        this.listener = listener
    }

    fun translate(voice: ByteArray) {
        listener?.onError("speech recognition is not available")
    }

    fun release() {
        listener = null
    }
}
