package com.rallato.clientapp.widget.videorecord

import android.app.Activity
import android.os.Bundle

/**
 * Stand-in for the Tencent Cloud short-video recorder (an outside SDK and a device): it records
 * nothing and returns at once without a video.
 */
class TCVideoRecordActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setResult(RESULT_CANCELED)
        finish()
    }
}
