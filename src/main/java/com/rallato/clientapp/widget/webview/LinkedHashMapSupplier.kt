package com.rallato.clientapp.widget.webview

/** 保证顺序 */
val LinkedHashMapSupplier = {
    LinkedHashMap<String, ContextCallback>()
}
