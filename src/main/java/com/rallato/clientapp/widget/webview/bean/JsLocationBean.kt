package com.rallato.clientapp.widget.webview.bean

/** A chosen place, as the page receives it. */
class JsLocationBean(val address: String?, val latitude: Double, val longitude: Double)
