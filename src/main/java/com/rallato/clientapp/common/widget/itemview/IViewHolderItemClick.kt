package com.rallato.clientapp.common.widget.itemview

import android.content.Context

/**
 * An item that acts when its row is tapped (the screen hearing the holder's click event calls it).
 */
interface IViewHolderItemClick {
    fun clickAction(context: Context) {}

    /** False: the row takes no taps. */
    fun isClickEnable(): Boolean = true
}
