/*
 * Declares a callback that performs an action given an Android Context.
 */
package com.rallato.clientapp.common.widget.itemview

import android.content.Context

interface ClickActionListener {

    fun clickAction(context: Context)

}
