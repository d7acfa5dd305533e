package com.rallato.clientapp.widget.qrcode.view

/** The answer of a [TipDialog]: 1 for the confirming button, 0 for the other. */
interface TipDialogListener<T> {
    fun onResult(integer: T?)
}
