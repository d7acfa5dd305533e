/*
 * Callback contract for reporting a click on a view and its position.
 */
package com.rallato.clientapp.widget.location

import android.view.View

interface ItemClickListener {
    fun onItemClick(view: View, position: Int)
}
