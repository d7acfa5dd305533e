package com.rallato.clientapp.widget.qrcode.capture

/** What a result handler may ask of the scanning screen that hosts it. */
interface CaptureHost {
    /** A host that can scan again after a result was shown. */
    interface Restartable {
        fun restartPreviewAndDecode()
    }
}
