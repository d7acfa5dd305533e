/*
 * Receives a Context; stored as values in LinkedHashMapSupplier maps.
 */
package com.rallato.clientapp.widget.webview

import android.content.Context

interface ContextCallback {
    fun onContext(context: Context)
}
