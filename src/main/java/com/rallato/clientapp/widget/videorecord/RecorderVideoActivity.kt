package com.rallato.clientapp.widget.videorecord

import android.app.Activity
import android.os.Bundle

/**
 * Stand-in for the camera's short-video recorder (a device): it records nothing and returns at
 * once without a video.
 */
class RecorderVideoActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setResult(RESULT_CANCELED)
        finish()
    }
}
