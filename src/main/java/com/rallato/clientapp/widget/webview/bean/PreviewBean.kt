package com.rallato.clientapp.widget.webview.bean

/** A file the page asks the app to show. */
class PreviewBean {
    var fileUrl: String? = null
    var fileName: String? = null
}
