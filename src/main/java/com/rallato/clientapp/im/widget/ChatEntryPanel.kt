/*
 * A panel built from a context and a container, offering show and hide calls.
 */
package com.rallato.clientapp.im.widget

import android.content.Context
import android.view.ViewGroup

class ChatEntryPanel(context: Context, viewGroup: ViewGroup) {
    fun show() {

    }

    fun hide() {

    }
}
