/*
 * A callback that receives the clicked title view and its zero-based position.
 */
package com.rallato.clientapp.market.helper

import android.view.View

interface MagicIndicatorTitleClickListener {
    fun onItemClick(view: View, position: Int)
}
