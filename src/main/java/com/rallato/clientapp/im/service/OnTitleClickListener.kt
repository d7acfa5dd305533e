/*
 * Callback for a tapped title tab, giving the view and its index.
 */
package com.rallato.clientapp.im.service

import android.view.View

interface OnTitleClickListener {
    fun onTitleClick(v: View, position: Int)
}
